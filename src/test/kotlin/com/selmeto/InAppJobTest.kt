package com.selmeto

import android.content.Intent
import android.net.Uri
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
import backend.backendLog
import com.selmeto.presentation.MainActivity
import org.junit.After
import org.junit.Rule
import org.robolectric.annotation.Config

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
    }

    protected fun shows(text: String, substring: Boolean = true) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    protected fun waitFor(what: String, condition: () -> Boolean) = try {
        compose.waitUntil(20_000, condition)
    } catch (e: Throwable) {
        throw AssertionError("$what; screen:\n${compose.onRoot().printToString()}\nstand-in: ${backendLog.takeLast(8)}", e)
    }

    /** A signed-in user ([phone]'s, or a new one) starts the app and picks Riyadh; the main shell opens on Home. */
    protected fun openMainShell(phone: String? = null) {
        if (phone == null) signIn() else signIn(phone)
        launch()
        waitFor("city picker") { compose.onAllNodesWithTag("select_city_city_listitem").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Riyadh", substring = true).performClick()
        compose.onNodeWithTag("select_city_select_button").performClick()
        waitFor("home films") { shows("The Long Tide") }
    }

    /** Signs in on the login screen on show: [number] (after +966), the terms, the SMS code the stand-in sent. */
    protected fun signInOnScreen(number: String) {
        waitFor("phone field") { compose.onAllNodesWithTag("login_phone_number_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("login_phone_number_field").performTextInput(number)
        compose.onNodeWithTag("login__checkbox_button").performClick()
        compose.onNodeWithTag("login_submit_button").performClick()
        waitFor("code sent") { backend.codeSentTo("+966$number") != null }
        val codeField = hasSetTextAction() and hasAnyAncestor(hasTestTag("login_otp__field"))
        waitFor("code field") { compose.onAllNodes(codeField).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(codeField).performTextInput(backend.codeSentTo("+966$number")!!)
    }
}
