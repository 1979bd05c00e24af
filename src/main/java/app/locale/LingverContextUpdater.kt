package app.locale

import android.content.Context
import android.content.res.Configuration
import com.yariksoffice.lingver.Lingver
import java.util.Locale

/**
 * Puts the language Lingver holds into the context's configuration, so resources read through
 * that context come in the new language.
 */
class LingverContextUpdater(private val lingver: Lingver) : ContextUpdater {
    override fun applyLocale(context: Context) {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(lingver.getLanguage()))
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
