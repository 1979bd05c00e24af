package app.koin

import i9.d_2

/**
 * Calls d_2.k() on every access; nothing is cached here.
 */
val SharedInstance.app: d_2
    get() = d_2.k()
