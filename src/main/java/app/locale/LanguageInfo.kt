/*
 * Description of a language: its code, whether it reads right-to-left, its display name and a flag
 * resource id.
 */
package app.locale

interface LanguageInfo {
    val code: String
    val isRtl: Boolean

    val displayName: String

    val flagResId: Int

}
