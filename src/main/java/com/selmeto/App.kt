package com.selmeto

import android.app.Application
import android.webkit.WebView
import app.di2.KoinSetup
import p7.f_2
import p7.h_2
import timber.log.Timber
import app.media.ActivityStateTracker
import zv.b_2
import java.util.Locale

/**
 * statsIntegration is lazy and first read at registerActivityLifecycleCallbacks, which runs after
 * initKoin.
 */
class App : Application(),
    h_2,
    k10.a {

    private val statsIntegration: ActivityStateTracker by lazy {
        z00.a.a(this)
            .e(ActivityStateTracker::class, null, null)
    }

    override fun a(configuration: f_2.a) {}

    override fun onCreate() {
        super.onCreate()
        f_2.b(
            applicationContext,
            f_2.a.LATEST,
            this
        )
        try {
            // A throwaway WebView is created and destroyed at startup; any exception is only
            // logged, so startup continues.
            WebView(this).destroy()
        } catch (e: Exception) {
            Timber.a.c(e)
        }
        // Only Arabic and English are supported; any other device language falls back to English.
        b_2.f.d(
            this,
            when (Locale.getDefault().language.lowercase()) {
                "ar" -> "ar"
                "en" -> "en"
                else -> "en"
            }
        )
        KoinSetup.initKoin(this)
        registerActivityLifecycleCallbacks(statsIntegration)
    }

}
