// Stand-in for HMS Core's HuaweiApiAvailability (no registry serves HMS): it reports HMS Core missing, as on a phone
// without it, unless [HuaweiApiAvailability.hmsCoreInstalled] is set; only tests set it, to stand for a Huawei phone.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {
    /** 0 = available; 1 = SERVICE_MISSING. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = if (hmsCoreInstalled) 0 else 1

    companion object {
        private val instance = HuaweiApiAvailability()

        /** Whether the phone has HMS Core; false unless a test sets it. */
        @JvmStatic var hmsCoreInstalled = false

        @JvmStatic
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
