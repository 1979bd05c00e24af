package com.selmeto

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertTextEquals
import app.notification2.NotificationType
import app.notificationcenter.NotificationCenterViewModel
import backend.backendLog
import com.huawei.hms.api.HuaweiApiAvailability
import com.onesignal.OneSignal
import com.onesignal.notifications.activities.NotificationOpenedActivity
import com.selmeto.presentation.MainActivity
import com.selmeto.services.notifications.HmsMessageServiceImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Jobs A7 and A8: push notifications opened through the OneSignal SDK, and the HMS push service. */
class PushJobsTest : InAppJobTest() {
    /** The SDK's click listeners outlive the app (they are static), so the ones it added go too. */
    @After fun resetPhone() {
        HuaweiApiAvailability.hmsCoreInstalled = false
        val lifecycle = field(OneSignal.Notifications.javaClass, "_notificationLifecycleService").get(OneSignal.Notifications)
        val listeners = field(lifecycle.javaClass, "extOpenedCallback").get(lifecycle)
        (field(listeners.javaClass, "subscribers").get(listeners) as MutableList<*>).clear()
    }

    /** A7: tapping a film notification opens the film's details and marks the notification read. */
    @Test
    fun aFilmNotificationOpensTheFilmsDetailsAndIsMarkedRead() {
        openMainShell()
        tap(push("FILM", "101", templateId = 2))
        waitFor("Synopsis")
        compose.onNodeWithTag("film_details_film_name_text", useUnmergedTree = true).assertTextEquals("Desert Run")
        assertEquals(1, backendLog.count { it.startsWith("PATCH /api/v1/notifications/make-read/notification-template/2 -> 200") })
    }

    /** A7: offer and wallet notifications open the offer, the e-wallet and the cashback wallet. */
    @Test
    fun offerAndWalletNotificationsOpenTheirScreens() {
        openMainShell()
        val centre = get<NotificationCenterViewModel>()
        val offer = await { centre.notifications.value.firstOrNull { it.type == NotificationType.Offer } }
        tap(push("OFFER", offer.objectId, id = offer.id))
        waitFor("Gulf Bank cards")
        val read = "PATCH /api/v1/notifications/${offer.id}/make-read -> 200"
        waitFor("the offer marked read") { backendLog.any { it.startsWith(read) } } // the call may land after the screen shows
        assertEquals(1, backendLog.count { it.startsWith(read) })
        tap(push("TOP_UP_TRANSACTION"))
        waitFor("My wallet")
        tap(push("EXPIRED_CASHBACK_WALLET_TRANSACTION"))
        waitFor("Cashback wallet")
    }

    /** A7: link and survey notifications open the browser; a type without a screen leaves the user on the main screen. */
    @Test
    fun linksOpenInTheBrowserAndOtherTypesStayOnTheMainScreen() {
        openMainShell()
        tap(push("SURVEY", "https://survey.example/q/7"))
        val browser = await { generateSequence { shadowOf(context).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://survey.example/q/7", browser.dataString)
        tap(push("BIRTHDAY", templateId = 1))
        await { backendLog.lastOrNull { it.startsWith("PATCH /api/v1/notifications/make-read/notification-template/1 -> 200") } }
        waitFor("Show times")
    }

    /** A8: on a phone with HMS Core and no Google services the app starts its HMS push service, which hands tokens to OneSignal. */
    @Test
    fun onAHuaweiPhoneTheAppStartsItsHmsPushService() {
        Robolectric.buildActivity(MainActivity::class.java).create()
        assertFalse(startedServices().contains(HmsMessageServiceImpl::class.java.name))
        HuaweiApiAvailability.hmsCoreInstalled = true
        Robolectric.buildActivity(MainActivity::class.java).create()
        assertEquals(listOf(HmsMessageServiceImpl::class.java.name), startedServices())
        Robolectric.buildService(HmsMessageServiceImpl::class.java).create().get().onNewToken("hms-token-1")
    }

    private fun startedServices() = generateSequence { shadowOf(context).nextStartedService }.map { it.component?.className }.toList()

    /** The payload a OneSignal push carries: OneSignal's id in custom.i, the app's fields in custom.a. */
    private fun push(type: String, target: String? = null, id: String? = null, templateId: Int? = null) = JSONObject()
        .put("title", type).put("alert", "A $type notification")
        .put("custom", JSONObject().put("i", UUID.randomUUID().toString()).put("a", JSONObject()
            .put("type", type).put("target", target).put("notificationId", id).put("templateNotificationId", templateId)).toString())

    /** The user taps the notification: the system starts the SDK's opened-activity with what the SDK put in it. */
    private fun tap(payload: JSONObject) {
        val intent = Intent(context, NotificationOpenedActivity::class.java)
            .putExtra("onesignalData", payload.toString()).putExtra("androidNotificationId", payload.hashCode())
        Robolectric.buildActivity(NotificationOpenedActivity::class.java, intent).create()
    }

    private fun waitFor(text: String) = waitFor(text) { compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
