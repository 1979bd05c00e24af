/*
 * Classifies the device's security state by running the debuggable, emulator and root checks in
 * that order and returning the first that matches. The checks run only when the LanguageInfo
 * resolved from Koin reports right-to-left; otherwise the result is Secure without any probing.
 */
package app.locale

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.scottyab.rootbeer.RootBeer
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

@OptIn(KoinInternalApi::class)
class RootDetector : KoinComponent {
    /**
     * Resolved once, on first access: from the component's own scope if it has one, otherwise from
     * Koin's root scope.
     */
    private val configLazy: Lazy<LanguageInfo> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            val component: KoinComponent = this
            val registry = when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
            registry.get<LanguageInfo>(LanguageInfo::class, null, null)
        }

    private val config: LanguageInfo by configLazy

    private fun isDebuggableApp(context: Context): Boolean {
        // Tests the FLAG_DEBUGGABLE bit in the app's flags.
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    private fun isEmulator(): Boolean {
        // Matches common emulator build values; any single match is enough.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains(
            "google_sdk"
        ) || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains(
            "Genymotion"
        ) || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT
    }

    private fun isRooted(context: Context): Boolean {
        // A new RootBeer is created on every call.
        return RootBeer(context).isDeviceRooted()
    }

    /**
     * Returns the current device security state:
     * Debuggable, Emulator, Rooted, or Secure.
     */
    fun getSecurityState(context: Context): DeviceSecurityState {
        return if (config.isRtl) {
            when {
                // Order matters: a debuggable build running on an emulator reports Debuggable, not
                // Emulator.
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
