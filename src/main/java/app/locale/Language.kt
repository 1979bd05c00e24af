/*
 * Languages keyed by code. fromCode maps "ar" to Arabic, maps "en" to English (English is matched
 * before the fallback that shares "en"), and maps any other code, e.g. "fr", to FallbackLanguage.
 */
package app.locale

sealed class Language(val code: String) {
    object FallbackLanguage : Language(code = "en")
    object Arabic : Language(code = "ar")
    object English : Language(code = "en")

    companion object LanguageFactory {
        fun fromCode(code: String): Language = when (code) {
            Arabic.code -> Arabic
            English.code -> English
            else -> FallbackLanguage
        }
    }

    val isArabic: Boolean
        get() = this is Arabic
}
