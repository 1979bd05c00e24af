package app.locale

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import pv.b_2

class RootDetector : k10.a {
    /**
     * This is resolved from the registry on first use of config, not at construction.
     */
    private val configLazy: Lazy<LanguageInfo> =
        lazy(z10.b_2.a_4.b()) {
            val component: k10.a = this
            val registry = when (component) {
                is k10.b_2 -> component.e()
                else -> component.w().e().e()
            }
            registry.e(LanguageInfo::class, null, null)
        }

    private val config: LanguageInfo by configLazy

    private fun isDebuggableApp(context: Context): Boolean {
        // Tests the FLAG_DEBUGGABLE bit in the application flags.
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    private fun isEmulator(): Boolean {
        // Any single match counts, except that BRAND and DEVICE must both start with "generic".
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains(
            "google_sdk"
        ) || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains(
            "Genymotion"
        ) || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT
    }

    private fun isRooted(context: Context): Boolean {
        return b_2(context).isDeviceRooted()
    }

    /**
     * Returns the current device security state:
     * Debuggable, Emulator, Rooted, or Secure.
     */
    fun getSecurityState(context: Context): DeviceSecurityState {
        // When config.isRtl is false, no check runs and Secure is returned.
        return if (config.isRtl) {
            when {
                // The order sets priority. A debuggable app on an emulator reports Debuggable.
                isDebuggableApp(context) -> DeviceSecurityState.Debuggable
                isEmulator() -> DeviceSecurityState.Emulator
                isRooted(context) -> DeviceSecurityState.Rooted
                else -> DeviceSecurityState.Secure
            }
        } else {
            DeviceSecurityState.Secure
        }
    }
}
