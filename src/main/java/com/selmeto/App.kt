/*
 * Sets up process-wide services when the application starts: the Maps SDK with the latest
 * renderer, a throwaway WebView, the app language through Lingver, then Koin dependency injection,
 * and last a lifecycle tracker registered for every activity.
 */
package com.selmeto

import android.app.Application
import android.webkit.WebView
import app.di2.initKoin
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import timber.log.Timber
import app.media.ActivityStateTracker
import com.yariksoffice.lingver.Lingver
import org.koin.core.component.KoinComponent
import java.util.Locale

class App : Application(),
    OnMapsSdkInitializedCallback,
    KoinComponent {

    private val statsIntegration: ActivityStateTracker by lazy {
        getKoin()
            .get<ActivityStateTracker>(ActivityStateTracker::class, null, null)
    }

    override fun onMapsSdkInitialized(configuration: MapsInitializer.Renderer) {}

    override fun onCreate() {
        super.onCreate()
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST,
            this
        )
        try {
            // A WebView is created and destroyed at once; any exception is only logged, so startup
            // carries on.
            WebView(this).destroy()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Only Arabic and English are supported; any other device language falls back to English.
        Lingver.init(
            this,
            when (Locale.getDefault().language.lowercase()) {
                "ar" -> "ar"
                "en" -> "en"
                else -> "en"
            }
        )
        initKoin()
        // This must come after initKoin, because this first read of statsIntegration is what
        // performs the lazy Koin lookup.
        registerActivityLifecycleCallbacks(statsIntegration)
    }

}
