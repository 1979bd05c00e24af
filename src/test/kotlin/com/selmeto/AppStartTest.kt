/*
 * Checks that the splash view model, after checkDeviceAndLoad and onStart in one firstEvent block,
 * sends a user who has not signed in to onboarding.
 */
package com.selmeto

import app.splash.SplashAction
import app.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class AppStartTest : JobTest() {

    @Test
    fun splashSendsANewUserToOnboarding() {
        val viewModel = get<SplashViewModel>()
        val event = firstEvent(viewModel.screenEvents) {
            viewModel.checkDeviceAndLoad(context)
            viewModel.onStart()
        }
        assertEquals(SplashAction.ProceedToOnboarding, event)
    }
}
