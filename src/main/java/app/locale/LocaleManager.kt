/*
 * Reads and switches the app language through Lingver, then asks the ContextUpdater to refresh the
 * context so the new locale takes effect.
 */
package app.locale

import android.content.Context
import com.yariksoffice.lingver.Lingver

class LocaleManager(private val context: Context, private val lingver: Lingver,
    private val contextHelper: ContextUpdater) {

    private fun applyLanguage(language: Language) {
        lingver.setLocale(context, language.code)
        contextHelper.applyLocale(context)
    }

    fun getCurrentLanguage(): Language {
        return Language.fromCode(lingver.getLanguage())
    }

    /**
     * Arabic switches to English; English, or a fallback from any other stored code such as "fr",
     * switches to Arabic.
     */
    fun toggleLanguage() {
        val currentLanguage = getCurrentLanguage()
        val newLanguage = if (currentLanguage == Language.Arabic) Language.English else Language.Arabic
        applyLanguage(newLanguage)
    }
}
