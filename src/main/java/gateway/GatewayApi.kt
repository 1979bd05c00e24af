package gateway

/**
 * Retrofit interface bound in appModule; no caller uses an endpoint of it yet.
 */
interface GatewayApi
