// Stand-in for HMS Core's HuaweiApiAvailability (no registry serves HMS): this build has no HMS Core, so it reports it missing.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {
    /** 0 = available; 1 = SERVICE_MISSING. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = 1

    companion object {
        private val instance = HuaweiApiAvailability()

        @JvmStatic
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
