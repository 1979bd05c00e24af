/*
 * Exercises the app shell's jobs through the ViewModels and repository its screens use:
 * onboarding, maintenance mode, session expiry and token refresh, push tokens, notifications, SMS
 * sign-in and logout. Each test drives a call, waits for a state, event or backend change, then
 * checks the ViewModel, the backend's users or backendLog. Most tests sign in first, and the
 * maintenance flag that one test turns on is cleared in finally.
 */
package com.selmeto

import app.auth.api.AuthRepository
import app.destinations.CompleteProfileScreenDestination
import app.destinations.OtpScreenRouteDestination
import app.main.MainScreenViewModel
import app.main.ScreenSection
import app.ui.LoginViewModel
import app.ui.UiEvent
import kotlinx.coroutines.flow.filterIsInstance
import org.junit.Assert.assertNotNull
import app.notificationcenter.NotificationCenterViewModel
import app.pagination.Resource
import app.sessionexpiration.SessionExpirationViewModel
import backend.backendLog
import com.selmeto.presentation.MainEvent
import com.selmeto.presentation.MainViewModel
import onboarding.OnBoardingSlidesState
import onboarding.OnBoardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs A2, A4-A6, A9, A10, B1, B6: the app shell's own jobs, through the ViewModels its screens use. */
class ShellJobsTest : JobTest() {

    @Test
    fun onboardingShowsTheServersSlides() {
        val viewModel = get<OnBoardingViewModel>()
        val state = await { viewModel.state.value as? OnBoardingSlidesState.Success }
        assertTrue(state.data!!.isNotEmpty())
    }

    @Test
    fun aServerInMaintenanceTurnsTheAppToTheMaintenanceScreen() {
        val viewModel = get<MainViewModel>()
        backend.maintenance = "Down for upgrades" to "Back soon"
        try {
            // Creating an OnBoardingViewModel makes it load its slides
            // (onboardingShowsTheServersSlides relies on this), so a server request happens while
            // maintenance is set, and MainViewModel's first screen event must be the maintenance
            // one carrying the first half of the pair as its title.
            val event = firstEvent(viewModel.screenEvents) { get<OnBoardingViewModel>() }
            assertEquals("Down for upgrades", (event as MainEvent.EnableMaintenanceModeEvent).underMaintenanceTitle)
        } finally {
            backend.maintenance = null
        }
    }

    @Test
    fun anExpiredSessionLogsOutLocally() {
        signIn()
        val auth = get<AuthRepository>()
        get<SessionExpirationViewModel>().userLogout()
        // The block yields true once the token is gone and null before that, so await waits for
        // the local logout to clear it.
        await { if (auth.getAccessToken() == null) true else null }
        assertNull(auth.getAccessToken())
    }

    @Test
    fun thePushTokenReachesTheBackend() {
        signIn()
        get<MainViewModel>().addPushToken("push-token-1")
        await { backend.auth.allUsers().last().pushTokens.takeIf { it.isNotEmpty() } }
        // A set with just this token, so the token was stored once and nothing else was added.
        assertEquals(setOf("push-token-1"), backend.auth.allUsers().last().pushTokens)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnce() {
        signIn()
        val auth = get<AuthRepository>()
        val before = auth.getAccessToken()
        // Refreshes already in the log are counted first, so the check at the end measures only
        // the ones this fetch causes: with 3 before, exactly 4 must follow.
        val refreshes = backendLog.count { "auth-refresh" in it }
        backend.auth.expireAccessTokens(backend.auth.allUsers().last().id)
        // fetchProfile must still succeed with the expired token, and the token held locally must
        // have changed, so the repository refreshed and retried on its own.
        val result = finished { auth.fetchProfile() }
        assertTrue(result.toString(), result is Resource.Success)
        assertNotEquals(before, auth.getAccessToken())
        assertEquals(refreshes + 1, backendLog.count { "auth-refresh" in it })
    }

    @Test
    fun theNotificationCentreListsTheUsersNotifications() {
        signIn()
        val viewModel = get<NotificationCenterViewModel>()
        val notifications = await { viewModel.notifications.value.takeIf { it.isNotEmpty() } }
        assertTrue(notifications.all { it.title.isNotBlank() })
    }

    @Test
    fun aNewUserSignsInWithTheSmsCodeAndIsSentToCompleteTheProfile() {
        val viewModel = get<LoginViewModel>()
        viewModel.phoneNumber.value = "+966511112222"
        // Both firstEvent calls read this filtered flow, so other UiEvents emitted meanwhile are
        // skipped.
        val navigations = viewModel.screenEvents.filterIsInstance<UiEvent.NavigateEvent>()
        assertEquals(OtpScreenRouteDestination, firstEvent(navigations) { viewModel.login() }.destination)
        // The OTP is the one the backend recorded for this number, so the real code path is
        // checked.
        val next = firstEvent(navigations) { viewModel.validateOtp(backend.codeSentTo("+966511112222")!!) }
        // startsWith is used because the route carries more after the base route.
        assertTrue(next.destination.route.startsWith(CompleteProfileScreenDestination.baseRoute))
        assertNotNull(get<AuthRepository>().getAccessToken())
    }

    @Test
    fun loggingOutEndsTheSessionOnTheServerAndOnThePhone() {
        signIn()
        pushReady()
        val viewModel = get<MainScreenViewModel>()
        viewModel.logout()
        await { viewModel.logoutState.value as? ScreenSection.Tertiary }
        assertNull(get<AuthRepository>().getAccessToken())
        // The latest logout line in backendLog must show a 200 answer, so the session ended on the
        // server as well as on the phone.
        assertTrue(backendLog.last { "auth/logout" in it }.contains("200"))
    }
}
