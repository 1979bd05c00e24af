package app.locale

import pv.b_2

/**
 * The checks run left to right and stop at the first true.
 */
fun b_2.isDeviceRooted(): Boolean = i() || g() ||
        b("su") || d() ||
        k() || f() ||
        e() || c()
