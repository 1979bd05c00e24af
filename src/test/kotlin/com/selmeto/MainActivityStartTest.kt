package com.selmeto

import android.graphics.Bitmap
import android.graphics.Canvas
import backend.backendLog
import com.selmeto.presentation.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.Lifecycle
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start: App, then MainActivity with its navigation graph, against the backend
 * stand-in. The README's start command runs this class; it saves the screen it reaches (the
 * onboarding slides) as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest : JobTest() {

    @Test
    fun aNewUserIsTakenFromTheSplashToTheOnboardingSlides() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash sends a new user to onboarding, whose slides come from the server.
        await(20_000) { backendLog.lastOrNull { "onboarding-slides" in it } }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        println("start screen saved: target/start-screen.png")
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
}
