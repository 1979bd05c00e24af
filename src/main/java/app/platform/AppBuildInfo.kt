/*
 * Supplies fixed LanguageInfo values, all constants that never change at runtime.
 */
package app.platform

import app.locale.LanguageInfo

class AppBuildInfo : LanguageInfo {
    override val code: String = "4.9.3"
    override val isRtl: Boolean = true
    override val displayName: String = "production"
    override val flagResId: Int = 4119
}
