package com.selmeto

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.splash.SplashAction
import app.splash.SplashViewModel
import backend.BackendStandIn
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPhoneRootBeer::class], instrumentedPackages = ["com.scottyab.rootbeer"])
class AppStartTest {

    @Test
    fun splashSendsANewUserToOnboarding() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A device always has an id; Robolectric's settings start empty.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // The phone is online: Robolectric's network has no validated internet by default.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val viewModel = GlobalContext.get().get<SplashViewModel>()
        val event = runBlocking {
            val first = async { withTimeout(10_000) { viewModel.screenEvents.first() } }
            yield()
            viewModel.checkDeviceAndLoad(context)
            viewModel.onStart()
            while (!first.isCompleted) { ShadowLooper.idleMainLooper(); delay(20) }
            first.await()
        }
        assertEquals(SplashAction.ProceedToOnboarding, event)
    }

    companion object {
        private lateinit var backend: BackendStandIn

        @JvmStatic @BeforeClass fun startBackend() {
            backend = BackendStandIn.start()
            System.setProperty("backend.url", backend.baseUrl)
        }

        @JvmStatic @AfterClass fun stopBackend() = backend.stop()
    }
}
