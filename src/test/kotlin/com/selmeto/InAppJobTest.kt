package com.selmeto

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import app.notification.OneSignalPushGateway
import app.notifications.NotificationRepository
import backend.backendLog
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickListener
import com.selmeto.presentation.MainActivity
import org.junit.After
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Base of the job tests that run in MainActivity and read what the screen shows (Compose semantics). */
@Config(qualifiers = "w411dp-h891dp")
abstract class InAppJobTest : JobTest() {
    @get:Rule val compose = createEmptyComposeRule()

    protected var scenario: ActivityScenario<MainActivity>? = null

    /** MainActivity from its start, or opened on [route] of the root graph. */
    protected fun launch(route: String? = null): ActivityScenario<MainActivity> = ActivityScenario.launch<MainActivity>(
        Intent(context, MainActivity::class.java).setData(route?.let { Uri.parse("android-app://androidx.navigation/$it") })
    ).also { scenario = it }

    @After
    fun closeActivity() {
        scenario?.close()
        // OneSignal is static: the click listener this test's app added would outlive the test and take later tests' taps
        runCatching {
            val gateway = koin.getOrNull<NotificationRepository>() as? OneSignalPushGateway ?: return@runCatching
            val listener = OneSignalPushGateway::class.java.getDeclaredField("clickListener").apply { isAccessible = true }.get(gateway)
            (listener as? INotificationClickListener)?.let { OneSignal.Notifications.removeClickListener(it) }
        }
    }

    protected fun shows(text: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    protected fun waitFor(what: String, condition: () -> Boolean) = try {
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); condition() } // the main looper runs meanwhile, as on a phone
    } catch (e: Throwable) {
        throw AssertionError("$what; screen:\n${compose.onRoot().printToString()}\nstand-in: ${backendLog.takeLast(8)}", e)
    }

    /** A signed-in user ([phone]'s, or a new one, made ready by [prepare]) starts the app and picks Riyadh; the main shell opens on Home. */
    protected fun openMainShell(phone: String? = null, prepare: () -> Unit = {}) {
        if (phone == null) signIn() else signIn(phone)
        prepare()
        launch()
        waitFor("city picker") { compose.onAllNodesWithTag("select_city_city_listitem").fetchSemanticsNodes().isNotEmpty() }
        // Location is denied here: its message covers the Select button until it goes.
        val locationMessage = context.getString(app.resource.R.string.error_location_permission)
        waitFor("the location message") { shows(locationMessage) }
        waitFor("the location message goes") { !shows(locationMessage) }
        compose.onNodeWithText("Riyadh", substring = true).performClick()
        compose.onNodeWithTag("select_city_select_button").performClick()
        waitFor("home films") { shows("The Long Tide") }
    }

    /** Signs in on the login screen on show: [number] (after +966), the terms, the SMS code the stand-in sent ([beforeTheCode] runs on its field first). */
    protected fun signInOnScreen(number: String, beforeTheCode: (SemanticsMatcher) -> Unit = {}) {
        waitFor("phone field") { compose.onAllNodesWithTag("login_phone_number_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("login_phone_number_field").performTextInput(number)
        compose.onNodeWithTag("login__checkbox_button").performClick()
        compose.onNodeWithTag("login_submit_button").performClick()
        waitFor("code sent") { backend.codeSentTo("+966$number") != null }
        val codeField = hasSetTextAction() and hasAnyAncestor(hasTestTag("login_otp__field"))
        waitFor("code field") { compose.onAllNodes(codeField).fetchSemanticsNodes().isNotEmpty() }
        beforeTheCode(codeField)
        compose.onNode(codeField).performTextInput(backend.codeSentTo("+966$number")!!)
    }

    protected fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /**
     * The 3-D Secure page the web view loads: it is gone through as a browser does (the bank page, then
     * the outcome page it sends on to, whose text the page hands to the app) until the app looks the payment up ([lookup]); the outcome page's address.
     */
    protected fun passThreeDSecurePage(lookup: String): String {
        val page = backendLog.size
        var view: WebView? = null
        waitFor("3-D Secure page") {
            scenario!!.onActivity { view = webViewIn(it.window.decorView) }
            view?.let { shadowOf(it).lastLoadedUrl?.contains("/gateway/3ds/") } == true
        }
        val outcome = threeDSecure(shadowOf(view!!).lastLoadedUrl)
        scenario!!.onActivity {
            shadowOf(view!!).webViewClient.onPageFinished(view, outcome)
            (shadowOf(view!!).getJavascriptInterface("contentResolver") as melnolio.ScreenContentBridge).getScreenContent(java.net.URL(outcome).readText())
        }
        waitFor("the payment looked up") { backendLog.drop(page).any { it.startsWith(lookup) } }
        return outcome
    }

    /** The texts of the message (snackbar) that shows next, once it has gone: a user waits for it before tapping what it covers. */
    protected fun messageShown(): String {
        val message = SemanticsMatcher.keyIsDefined(SemanticsProperties.LiveRegion)
        waitFor("a message") { compose.onAllNodes(hasAnyAncestor(message) and hasText("", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val texts = compose.onAllNodes(hasAnyAncestor(message)).fetchSemanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        waitFor("the message goes") { compose.onAllNodes(message).fetchSemanticsNodes().isEmpty() }
        return texts.joinToString(" ")
    }
}
