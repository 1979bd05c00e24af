// Stand-in for com.yariksoffice.lingver.Lingver (no registry serves it): only the members the app calls.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the chosen language in SharedPreferences and applies it as the default Locale and as the
 * Locale of the given context's configuration.
 */
class Lingver private constructor(private val preferences: SharedPreferences) {

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLocale(context: Context, language: String) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply()
        applyLocale(context, Locale(language))
    }

    private fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        listOf(context, context.applicationContext).distinct().forEach {
            val configuration = Configuration(it.resources.configuration)
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            it.resources.updateConfiguration(configuration, it.resources.displayMetrics)
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "lingver_preferences"
        private const val KEY_LANGUAGE = "language"

        private lateinit var instance: Lingver

        /** The default language is stored only when none was chosen before; the stored one is applied. */
        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            if (!preferences.contains(KEY_LANGUAGE)) {
                preferences.edit().putString(KEY_LANGUAGE, defaultLanguage).apply()
            }
            instance = Lingver(preferences)
            instance.setLocale(application, instance.getLanguage())
            return instance
        }

        @JvmStatic
        fun getInstance(): Lingver = instance
    }
}
