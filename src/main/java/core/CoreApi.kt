package core

/**
 * Retrofit interface bound in appModule; no caller uses an endpoint of it yet.
 */
interface CoreApi
