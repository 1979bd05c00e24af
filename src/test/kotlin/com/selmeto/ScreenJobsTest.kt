package com.selmeto

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import app.commonui.models.toDataModel
import app.destinations.BookingScreenDestination
import app.destinations.CancelOrderScreenDestination
import app.destinations.CompleteProfileScreenDestination
import app.destinations.CreditCardBottomSheetDestination
import app.destinations.GalleryImagesScreenDestination
import app.destinations.PDFViewScreenDestination
import app.destinations.PlaceHolderScreenDestination
import app.destinations.VideoScreenDestination
import app.destinations.WebViewDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.resource.Strings
import app.velvelix.CardEntryMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import backend.Showtime
import backend.backendLog
import backend.s
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.selmeto.R
import com.selmeto.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs whose screens have no ViewModel of their own (or only a local one), and the main shell: each
 * runs in MainActivity, from its start or reached by its route in the app's root graph, as the
 * user sees it (Compose semantics).
 */
class ScreenJobsTest : InAppJobTest() {
    /** A film's row in the lists that open to its show times (Show times tab, an offer's films). */
    private val filmRow = SemanticsMatcher("film row") { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("show_times_films_list_item_component") == true }

    /**
     * The user's pause before tapping the same button again: a button drops a second tap within 500 ms
     * (DebouncedButton), and the test's clock stands still while the screen is idle.
     */
    private fun pause() = compose.mainClock.advanceTimeBy(1_000)

    /**
     * A3: a signed-in user goes from the splash through the city pick to the shell: Home's films, tabs, bell.
     * The drawer's language entry brings the shell back in Arabic, right-to-left, and the next call says AR;
     * a second tap brings English back.
     * A10: then deleting a notification the server no longer has shows the server's message.
     */
    @Test
    fun aSignedInUserReachesTheMainShellAndItsNotificationCentre() {
        openMainShell()
        listOf("Home", "Finder", "Offers", "Experiences", "Show times").forEach { compose.onNodeWithText(it).assertExists() }
        val ar = context.createConfigurationContext(Configuration().apply { setLocale(Locale("ar")) })
        switchLanguage("عربي", ar.getString(ResourceIds.homeLabel))
        assertTrue("right-to-left", left(ar.getString(ResourceIds.homeLabel)) > left(ar.getString(ResourceIds.showTimesLabel)))
        openNotificationCentre(ar.getString(ResourceIds.notificationsDescription), "[AR]")
        compose.onNodeWithTag("back_button", useUnmergedTree = true).performClick()
        switchLanguage("English", "Home")
        assertTrue("left-to-right", left("Home") < left("Show times"))
        openNotificationCentre("Notifications", "[EN]")
        waitFor("the notifications") { shows("Your account is ready") }
        backend.misc.notes.clear() // deleted meanwhile, e.g. on another phone
        compose.onAllNodesWithContentDescription(context.getString(app.resource.R.string.notification_center_delete))[0].performClick()
        waitFor("the 404's message") { shows("No such notification") }
    }

    /** The bell opens the notification centre, whose call to the stand-in says [language]. */
    private fun openNotificationCentre(bell: String, language: String) {
        val seen = backendLog.size
        compose.onNodeWithContentDescription(bell).performClick()
        waitFor("notification centre") { backendLog.drop(seen).any { it.startsWith("GET /api/v1/notifications?") } }
        assertTrue(backendLog.drop(seen).first { it.startsWith("GET /api/v1/notifications?") }.endsWith(language))
    }

    /** Taps the drawer's language [entry]; the shell comes back showing [home]. */
    private fun switchLanguage(entry: String, home: String) {
        compose.onNodeWithContentDescription(context.getString(ResourceIds.topBarIconDescription)).performClick()
        compose.onNode(hasText(entry) and !hasTestTag("home_film_component")).performClick() // the films show their language too
        waitFor("the shell in $entry") { shows(home) }
    }

    private fun left(text: String) = compose.onNodeWithText(text).getBoundsInRoot().left

    /**
     * B1 from the start: a new user goes from the onboarding through sign-in by SMS code (a wrong code first: the
     * server's message shows), skips the profile, and reaches the main screen.
     */
    @Test
    fun aNewUserSignsInFromTheOnboardingAndSkipsTheProfileToTheMainScreen() {
        launch()
        waitFor("onboarding") { shows("Start now") }
        compose.onNodeWithText("Start now").performClick()
        waitFor("phone field") { compose.onAllNodesWithTag("login_phone_number_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("login_phone_number_field").performTextInput("5771")
        compose.onNodeWithTag("login__checkbox_button").performClick()
        compose.onNodeWithTag("login_submit_button").performClick()
        waitFor("the short number's message") { shows("Enter a valid phone number") }
        compose.onNodeWithTag("login_phone_number_field").performTextClearance()
        compose.onNodeWithTag("login__checkbox_button").performClick()
        signInOnScreen("501112233") { codeField ->
            compose.onNode(codeField).performTextInput(backend.codeSentTo("+966501112233")!!.map { if (it == '1') '2' else '1' }.joinToString(""))
            waitFor("the wrong code's message") { shows("The code is wrong") }
            waitFor("the message goes") { !shows("The code is wrong") }
        }
        waitFor("complete profile") { compose.onAllNodesWithTag("complete_profile_maybe_later_button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("complete_profile_maybe_later_button").performScrollTo().performClick()
        waitFor("the main screen asks for a city") { compose.onAllNodesWithTag("select_city_city_listitem").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, backend.auth.allUsers().count { it.phoneNumber == "+966501112233" })
    }

    /**
     * B3 from the start: the old member's mistyped e-mail is refused (422); corrected, Submit sends the code to it and opens its
     * verification. Once the minute's wait is over, Resend sends a new code and says that it was sent.
     */
    @Test
    fun anOldMemberCorrectsTheEmailAndGetsIn() {
        backend.auth.createUser("+966501230011").apply { email = "huda@example.com"; firstName = "Huda"; lastName = "Omar"; oldUser = true }
        launch()
        waitFor("onboarding") { shows("Start now") }
        compose.onNodeWithText("Start now").performClick()
        signInOnScreen("501230011")
        val field = hasSetTextAction() and (hasTestTag("old_uer_login_email_field") or hasAnyAncestor(hasTestTag("old_uer_login_email_field")))
        waitFor("old-user screen") { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performTextInput("someone@example.com")
        compose.onNodeWithTag("old_uer_login_submit_button").performClick()
        waitFor("refused") { backendLog.any { it.startsWith("POST /api/v1/auth/send-login-email-verification-code -> 422") } }
        compose.onNode(field).performTextClearance()
        compose.onNode(field).performTextInput("huda@example.com")
        pause()
        compose.onNodeWithTag("old_uer_login_submit_button").performClick()
        waitFor("code sent to the corrected e-mail") { backend.codeSentTo("huda@example.com") != null }
        waitFor("e-mail verification") { shows("huda@example.com") && !shows(context.getString(ResourceIds.oldUserLoginMessage)) }
        Thread.sleep(60_000) // the server's wait before a new code
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS) // the screen's countdown
        val resend = hasText(context.getString(ResourceIds.resendOtpAction)) and hasClickAction()
        waitFor("resend") { compose.onAllNodes(resend).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(resend).performClick()
        waitFor("the new code's message") { shows(context.getString(R.string.snackbar_new_code_sent_to_email)) }
        assertEquals(2, backendLog.count { it.startsWith("code for huda@example.com: ") })
    }

    /** B7: My profile -> Delete my account; Cancel closes the confirm dialog, Delete account opens it again, and confirming deletes the account. */
    @Test
    fun deletingTheAccountAsksAgainAfterACancel() {
        openMainShell()
        val id = backend.auth.allUsers().last().id
        compose.onAllNodesWithContentDescription(context.getString(R.string.profile_picture_desc))[0].performClick()
        waitFor("my profile") { compose.onAllNodesWithTag("my_profile_delete_my_account_button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("my_profile_delete_my_account_button").performScrollTo().performClick()
        val delete = hasTestTag("delete_my_account_delete_my_account_button")
        waitFor("delete account") { compose.onAllNodes(delete).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(delete).performScrollTo().performClick()
        val cancel = hasText(context.getString(ResourceIds.cancel)) and hasClickAction()
        waitFor("confirm dialog") { compose.onAllNodes(cancel).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(cancel).onLast().performClick()
        waitFor("dialog closed") { compose.onAllNodes(cancel).fetchSemanticsNodes().isEmpty() }
        pause()
        compose.onNode(delete).performClick()
        waitFor("confirm dialog again") { compose.onAllNodes(cancel).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(context.getString(ResourceIds.confirm)) and hasClickAction()).onLast().performClick()
        waitFor("account deleted, back at the onboarding") { backend.auth.user(id) == null && shows("Start now") }
    }

    /** C7: Settings -> Communication language -> Arabic: the stand-in stores it and the settings row reads Arabic. */
    @Test
    fun theSettingsRowShowsTheCommunicationLanguageJustPicked() {
        openMainShell()
        compose.onNodeWithContentDescription(context.getString(ResourceIds.topBarIconDescription)).performClick()
        compose.onNode(hasText(context.getString(R.string.settings)) and hasClickAction()).performClick()
        val row = hasText(context.getString(ResourceIds.communicationLanguage))
        waitFor("the row reads English") { compose.onAllNodes(row and hasText("English")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(row).performClick()
        waitFor("language sheet") { shows("Arabic") }
        compose.onNodeWithText("Arabic").performClick()
        compose.onNodeWithTag("_select_communication_languages_button_text").performClick()
        waitFor("stored") { backendLog.any { it.startsWith("PATCH /api/v1/users/communication-language -> 200") } }
        waitFor("the row reads Arabic") { compose.onAllNodes(row and hasText("Arabic")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, backend.auth.allUsers().last().communicationLanguageId)
    }

    /** E3: a coming-soon film's Remind me adds the reminder, and Remove reminder deletes it and turns the button back. */
    @Test
    fun aComingSoonFilmsReminderIsAddedAndRemoved() {
        openMainShell()
        compose.onNodeWithText(context.getString(ResourceIds.home_header_tab_second)).performClick()
        waitFor("coming soon") { shows("Salt Road") }
        compose.onNode(hasTestTag("home_film_component") and hasText("Salt Road", true)).performClick()
        val remind = hasText(context.getString(R.string.remind_me)) and hasClickAction()
        val remove = hasText(context.getString(R.string.remove_reminder)) and hasClickAction()
        waitFor("remind me") { compose.onAllNodes(remind).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(remind).performClick()
        waitFor("remove reminder") { compose.onAllNodes(remove).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(setOf(105), backend.auth.allUsers().last().filmReminders)
        pause()
        compose.onNode(remove).performClick()
        waitFor("remind me again") { compose.onAllNodes(remind).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(backendLog.any { it.startsWith("DELETE /api/v1/films/105/remove-reminder -> 200") })
        assertTrue(backend.auth.allUsers().last().filmReminders.isEmpty())
    }

    /**
     * B2: a guest picks a seat and reaches the checkout; "Login or register" signs a returning member
     * in by SMS code inside the booking, and the checkout goes on for the signed-in member.
     */
    @Test
    fun aGuestSignsInFromTheCheckoutAndTheCheckoutGoesOn() {
        backend.auth.createUser("+966501234567").apply { firstName = "Sara"; lastName = "Ali"; email = "sara@example.com" }
        val order = startOrder()
        val showtime = backend.orders.orders.getValue(order.order.id).showtime
        launch(BookingScreenDestination.build(showtime.experienceId, showtime.id, order.toDataModel(), null).route)
        waitFor("seat plan") { shows("Hall 1") || compose.onAllNodes(hasText("C")).fetchSemanticsNodes().isNotEmpty() }
        tapSeat("C", 5)
        compose.onNode(hasText(context.getString(R.string.select_seats_continue)) and hasClickAction()).performClick()
        waitFor("guest checkout") { shows(context.getString(R.string.login_or_register)) }
        compose.onNodeWithText(context.getString(R.string.login_or_register)).performClick()
        signInOnScreen("501234567")
        waitFor("checkout for the member") { shows("sara@example.com") && !shows(context.getString(R.string.login_or_register)) }
        assertTrue(backendLog.any { it.startsWith("POST /api/v1/auth/verify-otp -> 200") })
    }

    /**
     * G0 and G2 from a film's details: a show time opens the entry rules; going on starts the order on the
     * server and opens its seat plan. There the user switches to another show time, takes the wheelchair
     * seat once confirmed, is stopped at the order's seat limit, and the seats are set on the new show time.
     */
    @Test
    fun aShowTimeInTheFilmsDetailsStartsTheOrderAndOpensItsSeatPlan() {
        openMainShell()
        val (showtime, later) = openSeatPlan()
        assertEquals(showtime.id, backend.orders.orders.values.last().showtime.id)

        val order = backend.orders.orders.values.last()
        val seen = backendLog.size
        compose.onAllNodes(hasText(later.start.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))) and hasClickAction())[0].performClick()
        waitFor("the later show time's seats") { backendLog.drop(seen).any { it.startsWith("GET /api/v1/showtimes/${later.id}/seats") } }
        tapSeat("A", 1)
        waitFor("wheelchair confirmation") { shows(context.getString(R.string.seat_wheelchair_confirm_title)) }
        compose.onAllNodes(hasText(context.getString(R.string.confirm)) and hasClickAction())[0].performClick()
        compose.waitForIdle()
        (2..9).forEach { tapSeat("B", it); compose.waitForIdle() } // the ninth is one past the limit
        waitFor("seat limit") { shows("8 " + context.resources.getQuantityString(R.plurals.seats, 8)) }
        compose.onAllNodes(hasText(context.getString(R.string.ok)) and hasClickAction())[0].performClick()
        compose.onNode(hasText(context.getString(R.string.select_seats_continue)) and hasClickAction()).performClick()
        waitFor("seats set") { order.seats.isNotEmpty() }
        assertEquals(later.id, order.showtime.id)
        assertEquals(listOf("A1", "B2", "B3", "B4", "B5", "B6", "B7", "B8"), order.seats.map { it.name })
    }

    /** A second area's row labels line up with its seats on a 360dp phone (seats drawn at 0.69): a tap beside the label "S" picks suite S1. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aSeatOfTheSecondAreaIsPickedBesideItsRowLabel() {
        openMainShell()
        compose.onNode(hasTestTag("home_film_component") and hasText("Desert Run", true)).performClick()
        val date = hasTestTag("film_details_session_date_listitem") and hasText(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd")))
        waitFor("the film's dates") { compose.onAllNodes(date).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(date).performClick()
        // today's list has a 09:00 PM show too; the new day's list comes once its cinemas are answered
        val answered = "date=${LocalDate.now().plusDays(1)}T"
        waitFor("the premium hall's show") { backendLog.any { "/cinemas?" in it && answered in it && "-> 200" in it } && shows("09:00 PM") }
        compose.onAllNodes(hasText("09:00 PM") and hasClickAction())[0].performClick()
        waitFor("entry rules") { shows(context.getString(R.string.rule_of_entry_submit)) }
        compose.onNodeWithText(context.getString(R.string.rule_of_entry_submit)).performClick()
        waitFor("seat plan") { shows(context.getString(ResourceIdsMain.legendLabelTopStart)) && shows("S", substring = false) }
        compose.waitForIdle()
        val label = compose.onAllNodes(hasText("S")).fetchSemanticsNodes().first().boundsInRoot
        val width = compose.onRoot().fetchSemanticsNode().size.width
        compose.onRoot().performTouchInput { click(Offset(width / 2f - 1.5f * width / 13f, label.center.y)) } // S1 of four seats, 13 seat widths across
        compose.onNode(hasText(context.getString(R.string.select_seats_continue)) and hasClickAction()).performClick()
        val order = backend.orders.orders.values.last()
        waitFor("seat set") { order.seats.isNotEmpty() }
        assertEquals(listOf("S1"), order.seats.map { it.name })
    }

    /** G7: STC Pay at the checkout: a wrong SMS code is refused and the order stays pending; the right one pays it. */
    @Test
    fun stcPayAtTheCheckoutPaysTheOrderWithTheRightCodeOnly() {
        val order = openCheckout(seat = 5)
        checkoutScrollTo(hasText(context.getString(R.string.stc_payment_method_title))).performClick()
        val phoneField = hasSetTextAction() and hasText("+966", substring = true)
        waitFor("STC Pay phone field") { compose.onAllNodes(phoneField).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(phoneField).performTextInput("511112222")
        backend.gatewayApproves = true
        try {
            enterStcCode { "0000".takeIf { c -> c != it } ?: "1111" }
            waitFor("the wrong code refused") { backendLog.any { it.startsWith("POST /api/v1/orders/${order.id}/pay -> 422") } }
            assertTrue(messageShown().contains("The STC Pay code is wrong"))
            assertEquals("Pending", order.status)
            enterStcCode { it }
            waitFor("the order paid") { order.status == "Done" }
        } finally {
            backend.gatewayApproves = false
        }
        assertEquals("STC_PAY", order.paymentStrategy)
        waitFor("order details") { shows(context.getString(R.string.order_completed_title)) }
    }

    /**
     * G4 and G8: a member pays at the checkout with a saved card (its CVV field opens) through the 3-D Secure
     * page: the gateway declines and the order stays unpaid, then approves and the order details show it
     * paid; "Add new card" opens the card sheet.
     */
    @Test
    fun aMemberPaysAtTheCheckoutWithASavedCardAndWithANewCard() {
        val order = openCheckout(seat = 6) { saveCard() }
        waitFor("the saved card") { shows("**** 0000") }
        checkoutScrollTo(hasText("**** 0000")).performClick()
        val cvv = hasSetTextAction() and hasText(context.getString(app.resource.ResourceIds.cvv_code), substring = true)
        waitFor("the saved card's CVV field") { compose.onAllNodes(cvv).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(cvv).performTextInput("123")
        compose.onNode(hasText(context.getString(R.string.pay_now)) and hasClickAction()).performClick()
        assertTrue(passThreeDSecurePage("GET /api/v1/orders/").contains("/declined"))
        waitFor("back at the checkout") { shows(context.getString(R.string.pay_now)) }
        assertEquals(context.getString(R.string.payment_error_msg), messageShown())
        assertEquals("Pending", order.status)
        payApprovedThroughThreeDSecure { compose.onNode(hasText(context.getString(R.string.pay_now)) and hasClickAction()).performClick() }
        waitFor("order details") { shows(context.getString(R.string.order_completed_title)) }
        assertEquals("Done", order.status)
        assertEquals(backend.orders.totals(order).totalCost, order.paidByCard, 0.001)
    }

    /**
     * G6: the e-wallet picked at the checkout holds less than the total: the rest is paid another way, by a
     * saved card through the 3-D Secure page; the wallet pays what it holds and the order ends paid.
     */
    @Test
    fun aWalletHoldingLessThanTheTotalPaysItsPartAndACardTheRest() {
        val order = openCheckout(seat = 7) {
            saveCard()
            backend.money.credit(backend.auth.allUsers().last(), "E_WALLET", "TOP_UP", 20.0, 365)
        }
        checkoutScrollTo(hasText(context.getString(R.string.e_wallet))).performClick()
        compose.onNode(hasText(context.getString(R.string.pay_now)) and hasClickAction()).performClick()
        waitFor("another payment method") { shows(context.getString(R.string.payment_method_heading)) }
        waitFor("the saved card") { shows("**** 0000") }
        compose.onNodeWithText("**** 0000", substring = true).performClick()
        val cvv = hasSetTextAction() and hasText(context.getString(app.resource.ResourceIds.cvv_code), substring = true)
        waitFor("the card's CVV field") { compose.onAllNodes(cvv).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(cvv).performTextInput("123")
        payApprovedThroughThreeDSecure { compose.onNode(hasText(context.getString(R.string.pay)) and hasClickAction()).performClick() }
        waitFor("order details") { shows(context.getString(R.string.order_completed_title)) }
        assertEquals("Done", order.status)
        assertEquals(20.0, order.paidByEWallet, 0.001)
        assertEquals(backend.orders.totals(order).totalCost - 20.0, order.paidByCard, 0.001)
    }

    /**
     * G1: the seat hold runs out at the checkout: "Booking expired" Confirm leaves the expired booking for the
     * film's show times, where the user books again (a new order and its seat plan).
     */
    @Test
    fun anExpiredSeatHoldLeavesTheCheckoutAndTheUserBooksAgain() {
        backend.orders.seatHoldSeconds = 12
        val expired = try { openCheckout(seat = 3) } finally { backend.orders.seatHoldSeconds = null }
        // the booking timer ticks on the main looper's clock (the app's clock): it is moved on a second at a time
        waitFor("booking expired") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            shows(context.getString(R.string.booking_expired_title))
        }
        compose.onAllNodes(hasText(context.getString(R.string.confirm)) and hasClickAction())[0].performClick()
        val time = expired.showtime.start.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))
        waitFor("the film's show times") { shows(time) && !shows(context.getString(R.string.booking_expired_title)) }
        compose.onAllNodes(hasText(time) and hasClickAction())[0].performClick()
        waitFor("entry rules") { shows(context.getString(R.string.rule_of_entry_submit)) }
        compose.onNodeWithText(context.getString(R.string.rule_of_entry_submit)).performClick()
        waitFor("seat plan") { shows(context.getString(ResourceIdsMain.legendLabelTopStart)) }
        assertTrue(backend.orders.orders.values.last() !== expired)
    }

    /** G4 and G8: "Add new card" at the checkout opens the card sheet; the card entered there (expiry from its picker) pays the order at once, through the 3-D Secure page. */
    @Test
    fun aNewCardAddedAtTheCheckoutPaysTheOrder() {
        val order = openCheckout(seat = 4)
        checkoutScrollTo(hasText(context.getString(R.string.add_new_card))).performClick()
        fillCardSheet()
        // a card not saved is paid with straight away
        payApprovedThroughThreeDSecure { compose.onNodeWithTag("credit_card_bottom_sheet_submit_button").performScrollTo().performClick() }
        waitFor("order details") { shows(context.getString(R.string.order_completed_title)) }
        assertEquals("Done", order.status)
        assertTrue(backendLog.any { it.startsWith("gateway: approved") && it.endsWith("******1111 for order ${order.id}") })
    }

    /** Fills the card sheet on show (a Visa, the expiry picked in its month/year picker, two years on); the year it was picked in. */
    private fun fillCardSheet(name: String? = null): Int {
        waitFor("card sheet") { compose.onAllNodesWithTag("credit_card_bottom_sheet_card_number_text_field").fetchSemanticsNodes().isNotEmpty() }
        name?.let { compose.onNodeWithTag("credit_card_bottom_sheet_card_name_text_field").performTextInput(it) }
        compose.onNodeWithTag("credit_card_bottom_sheet_card_number_text_field").performTextInput("4111111111111111")
        compose.onNodeWithTag("credit_card_bottom_sheet_card_holder_text_field").performTextInput("Sara Ali")
        compose.onNodeWithTag("credit_card_bottom_sheet_cvv_field_text_field").performTextInput("123")
        val year = LocalDate.now().year
        compose.onNode(hasText(context.getString(Strings.expiryDate)) and hasClickAction()).performTouchInput { click() }
        waitFor("month/year picker") { shows("$year") }
        compose.onNodeWithText("$year").performClick()
        compose.onNodeWithText("${year + 2}").performClick()
        compose.onNodeWithText("OK").performClick()
        return year
    }

    /** With the gateway approving, [tap] starts a card payment whose 3-D Secure page is passed (approved). */
    private fun payApprovedThroughThreeDSecure(tap: () -> Unit) {
        backend.gatewayApproves = true
        try {
            tap()
            assertTrue(passThreeDSecurePage("GET /api/v1/orders/").contains("/approved"))
        } finally {
            backend.gatewayApproves = false
        }
    }

    /** Scrolls the checkout to the node [matcher] finds; that node. */
    private fun checkoutScrollTo(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasTestTag("checkout_payment_methods_component"))).performScrollToNode(matcher)
        return compose.onNode(matcher)
    }

    /** Matches a node whose test tag holds [part]. */
    private fun tagged(part: String) = SemanticsMatcher("test tag with $part") { it.config.getOrNull(SemanticsProperties.TestTag)?.contains(part) == true }

    /** Pay now sends an STC Pay code; the code screen gets what [code] makes of the code the stand-in sent, and confirms it. */
    private fun enterStcCode(code: (String) -> String) {
        val sent = backendLog.count { it.startsWith("STC Pay code for ") }
        compose.onNode(hasText(context.getString(R.string.pay_now)) and hasClickAction()).performClick()
        waitFor("STC Pay code sent") { backendLog.count { it.startsWith("STC Pay code for ") } > sent }
        val field = hasSetTextAction() and (tagged("verification_code") or hasAnyAncestor(tagged("verification_code")))
        waitFor("code screen") { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performTextInput(code(backend.codeSentTo("+966511112222")!!))
        compose.onNode(hasText(context.getString(R.string.confirm)) and hasClickAction()).performClick()
    }

    /**
     * From the start, Desert Run at Riyadh Park on a coming day whose show times differ from today's -> its
     * first standard show time -> entry rules -> its seat plan; that show time and the next.
     */
    private fun openSeatPlan(): Pair<Showtime, Showtime> {
        compose.onNode(hasTestTag("home_film_component") and hasText("Desert Run", true)).performClick()
        val format = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
        fun times(day: LocalDate) = backend.data.sessions().filter { it.filmId == 101 && it.cinemaId == 1 && it.start.toLocalDate() == day && !it.isPast }.map { it.start.format(format) }.toSet()
        val today = times(LocalDate.now())
        val day = (1L..6L).map { LocalDate.now().plusDays(it) }.first { times(it).isNotEmpty() && times(it) != today }
        val (showtime, later) = backend.data.sessions().filter { it.filmId == 101 && it.cinemaId == 1 && it.experienceId == 1 && it.start.toLocalDate() == day }
        val time = showtime.start.format(format)
        val date = hasTestTag("film_details_session_date_listitem") and hasText(day.format(DateTimeFormatter.ofPattern("dd")))
        waitFor("the film's dates and today's show times") { compose.onAllNodes(date).fetchSemanticsNodes().isNotEmpty() && today.all { shows(it) } }
        compose.onNode(date).performClick()
        waitFor("the film's show times of that day") { times(day).all { shows(it) } && (today - times(day)).none { shows(it) } }
        compose.onAllNodes(hasText(time) and hasClickAction())[0].performClick()
        waitFor("entry rules") { shows(context.getString(R.string.rule_of_entry_submit)) }
        compose.onNodeWithText(context.getString(R.string.rule_of_entry_submit)).performClick()
        waitFor("seat plan") { shows(context.getString(ResourceIdsMain.legendLabelTopStart)) }
        return showtime to later
    }

    /**
     * A member with a complete profile ([prepare] runs once signed in) books from the start: [seat] of row C of
     * tomorrow's first Desert Run show; the checkout opens. The order on the stand-in.
     */
    private fun openCheckout(seat: Int, prepare: () -> Unit = {}): backend.Order {
        val phone = "+96650%07d".format(backend.auth.allUsers().size + 3000000)
        backend.auth.createUser(phone).apply {
            firstName = "Sara"; lastName = "Ali"; email = "sara$phone@example.com"; isVerified = true
            gender = "Female"; dateOfBirth = java.time.LocalDateTime.of(1990, 5, 1, 0, 0)
        }
        signIn(phone)
        prepare()
        openMainShell(phone)
        openSeatPlan()
        val order = backend.orders.orders.values.last()
        tapSeat("C", seat)
        compose.onNode(hasText(context.getString(R.string.select_seats_continue)) and hasClickAction()).performClick()
        waitFor("checkout") { shows(context.getString(R.string.pay_now)) }
        // the checkout picks its default payment method again once the wallet balance is in (and shown)
        waitFor("the wallet balance") {
            compose.onAllNodes(hasText(context.getString(R.string.e_wallet))).fetchSemanticsNodes()
                .any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.any(Char::isDigit) } }
        }
        return order
    }

    /** Taps seat [number] of [row] of the standard hall's drawn plan (10 seats a row, centred, each 1/17 of the width). */
    private fun tapSeat(row: String, number: Int) {
        compose.waitForIdle()
        val label = compose.onAllNodes(hasText(row)).fetchSemanticsNodes().first().boundsInRoot
        val width = compose.onRoot().fetchSemanticsNode().size.width
        compose.onRoot().performTouchInput { click(Offset(width / 2f + (number - 5.5f) * width / 17f, label.center.y)) }
    }

    /** B4: in the complete profile a tap on the birth-date field opens the date dialog; the picked date is saved with the profile. */
    @Test
    fun theBirthDatePickedInTheCompleteProfileIsSavedWithIt() {
        signIn()
        launch(CompleteProfileScreenDestination.createRoute(withSkipOption = false).route)
        waitFor("complete profile") { compose.onAllNodesWithTag("complete_profile_first_name_text_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("complete_profile_first_name_text_field").performTextInput("Sara")
        compose.onNodeWithTag("complete_profile_last_name_text_field").performTextInput("Ali")
        compose.onNodeWithTag("complete_profile_email_text_field").performTextInput("sara.b4@example.com")
        compose.onNodeWithTag("complete_profile_date_of_birth_date_picker").performTouchInput { click() }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        compose.onNodeWithTag("complete_profile_save_button").performScrollTo().performClick()
        val codeField = hasSetTextAction() and hasAnyAncestor(hasTestTag("verify_email_complete_profile__field"))
        waitFor("e-mail code field") { compose.onAllNodes(codeField).fetchSemanticsNodes().isNotEmpty() && backend.codeSentTo("sara.b4@example.com") != null }
        compose.onNode(codeField).performTextInput(backend.codeSentTo("sara.b4@example.com")!!)
        waitFor("profile saved") { backend.auth.allUsers().last().isVerified }
        assertEquals(LocalDate.of(1990, 5, 12), backend.auth.allUsers().last().dateOfBirth?.toLocalDate())
    }

    /** G11: a tap on the cancellation-reason field opens the reasons sheet; with the reason picked there the booking is cancelled. */
    @Test
    fun aBookingIsCancelledWithTheReasonPickedInTheSheet() {
        signIn()
        val id = paidOrder()
        launch(CancelOrderScreenDestination.buildRoute(id, 100.0, null).route)
        val reasonField = hasText(context.getString(ResourceIds.cancellation_reason_hint)) and hasClickAction()
        waitFor("reason field") { compose.onAllNodes(reasonField).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(reasonField).performTouchInput { click() }
        waitFor("reasons sheet") { shows("I can no longer attend") }
        compose.onNodeWithText("I can no longer attend").performClick()
        compose.onNodeWithTag("__button_text").performClick() // the sheet's button
        waitFor("the reason in the field") { compose.onAllNodesWithTag("__button_text").fetchSemanticsNodes().isEmpty() && shows("I can no longer attend") }
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("", substring = true)).performClick() // the cancel button
        compose.onAllNodesWithText(context.getString(R.string.confirm)).onLast().performClick()
        waitFor("cancelled") { backend.orders.orders[id]!!.status == "Cancelled" }
    }

    /** H9: a tap on the card sheet's expiry field opens the month/year picker; the card is added with the picked expiry. */
    @Test
    fun aCardIsAddedWithTheExpiryPickedInThePicker() {
        signIn()
        launch(CreditCardBottomSheetDestination.createRoute(CardEntryMode.ADD_NEW_CARD).route)
        val year = fillCardSheet(name = "My Visa")
        backend.gatewayApproves = true
        compose.onNodeWithTag("credit_card_bottom_sheet_submit_button").performScrollTo().performClick()
        waitFor("card saved") { backend.money.cards(backend.auth.allUsers().last()).isNotEmpty() }
        assertEquals("${year + 2}".takeLast(2), backend.money.cards(backend.auth.allUsers().last()).single()["expiryYear"].s?.takeLast(2))
    }

    /** F3 from the start: Offers -> Students -> Choose movie -> a film shows its show times; one, with the student id verified, opens the seat plan with the offer. */
    @Test
    fun anOffersFilmShowsItsShowTimesAndOneOpensTheSeatPlanWithTheOffer() {
        openMainShell()
        val sessions = backend.data.offerSessions(backend.data.offer("student-20")!!, 1)
        val showtime = sessions.first { !it.isPast }
        compose.onNodeWithText("Offers").performClick()
        waitFor("offers") { shows("Students") }
        compose.onAllNodes(hasText("Explore") and hasClickAction())[backend.data.offersFor(1, null).indexOfFirst { it["id"].s == "student-20" }].performScrollTo().performClick()
        val choose = hasTestTag("offer_details_choose_movie_button_title_button")
        waitFor("offer details") { compose.onAllNodes(choose).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(choose).performClick()
        val dates = hasTestTag("offer_showtimes_session_date_item")
        waitFor("the offer's dates") { compose.onAllNodes(dates).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(dates)[sessions.map { it.start.toLocalDate() }.distinct().indexOf(showtime.start.toLocalDate())].performClick()
        val film = hasText(backend.data.film(showtime.filmId)!!["title"].s!!) and hasAnyAncestor(filmRow)
        waitFor("the offer's films") { compose.onAllNodes(film).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(film)[0].performClick()
        val time = showtime.start.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))
        waitFor("the film's show times") { shows(time) }
        compose.onAllNodes(hasText(time) and hasClickAction())[0].performScrollTo().performClick()
        val verify = hasText(context.getString(R.string.verify)) and hasClickAction()
        waitFor("apply offer") { compose.onAllNodes(verify).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText(context.getString(R.string.unipal_offer_code))).performTextInput("STU12345")
        compose.onNode(hasSetTextAction() and hasText(context.getString(R.string.phone_number))).performTextInput("+966501234567")
        compose.onNode(verify).performClick()
        val apply = hasText(context.getString(R.string.apply_offer_button)) and hasClickAction()
        waitFor("student id verified") { compose.onAllNodes(apply).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(apply).performClick()
        waitFor("entry rules") { shows(context.getString(R.string.rule_of_entry_submit)) }
        compose.onNodeWithText(context.getString(R.string.rule_of_entry_submit)).performClick()
        waitFor("seat plan") { shows(context.getString(ResourceIdsMain.legendLabelTopStart)) }
        val order = backend.orders.orders.values.last()
        assertEquals(showtime.id to "student-20", order.showtime.id to order.offerId)
    }

    /** C9: Home's cinema filter opens the cinema picker (all of the city's cinemas ticked); unticking one leaves the other as the filter. */
    @Test
    fun theCinemasLeftTickedInTheSheetBecomeHomesFilter() {
        openMainShell()
        compose.onNodeWithTag("home_select_cinemas_button").performClick()
        waitFor("cinema picker") { shows("Al Nakheel") }
        assertTrue(!shows("Red Sea Mall")) // a Jeddah cinema
        assertTrue(shows("Select all", substring = false))
        compose.onNodeWithText("Al Nakheel").performClick()
        compose.onNode(hasText("Apply") and hasClickAction()).performClick()
        waitFor("the filter shows the cinema left") {
            compose.onAllNodes(hasTestTag("home_select_cinemas_button") and hasText("Riyadh Park")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** D5: the in-app web page shows its title and loads its address. */
    @Test
    fun theWebPageShowsItsTitleAndLoadsItsAddress() {
        val page = backend.baseUrl + "v1/pages/terms"
        val scenario = launch(WebViewDestination(WebViewDestination.NavArgs(page, "Terms")).route)
        waitFor("title") { shows("Terms") }
        scenario.onActivity { assertEquals(page, shadowOf(webViewIn(it.window.decorView)!!).lastLoadedUrl) }
    }

    /** A PDF that can't be opened shows the error view with the app's own default message, in regional English too. */
    @Test
    fun aPdfThatCannotBeOpenedShowsTheDefaultMessage() {
        val message = "Something went wrong. Please try again."
        launch(PDFViewScreenDestination(PDFViewScreenDestination.NavArgs(backend.baseUrl + "v1/pages/terms", "Menu")).route)
        waitFor("the error view") { shows(message, substring = false) }
        val british = context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLocale(Locale.UK) })
        assertEquals(message, british.getString(ResourceIds.defaultErrorMessage))
    }

    /** D7: the trailer screen plays the YouTube video its address names once the player is ready. */
    @Test
    fun theTrailerScreenLoadsTheVideoOfItsAddress() {
        val scenario = launch(VideoScreenDestination.buildRoute("https://youtu.be/abcdefghijk", "Trailer").route)
        waitFor("title") { shows("Trailer") }
        var bridge: YouTubePlayerBridge? = null
        // The player starts once the phone reports its network, as a device does on registering.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        waitFor("player") {
            scenario.onActivity { bridge = shadowOf(webViewIn(it.window.decorView)!!).getJavascriptInterface("YouTubePlayerBridge") as? YouTubePlayerBridge }
            bridge != null
        }
        bridge!!.sendReady()
        scenario.onActivity {
            val player = shadowOf(webViewIn(it.window.decorView)!!)
            val called = listOfNotNull(player.lastEvaluatedJavascript, player.lastLoadedUrl).joinToString()
            assertTrue(called, "abcdefghijk" in called)
        }
    }

    /** E10 and D6: the Show times tab lists a film's experiences; tapping one's long description opens its gallery, whose picked image opens in the image viewer. */
    @Test
    fun anExperienceGalleryOpensFromItsDescriptionAndShowsThePickedImageInTheViewer() {
        openMainShell()
        compose.onNodeWithText("Show times").performClick()
        val film = hasText("Desert Run") and hasAnyAncestor(filmRow)
        waitFor("the cinema's films") { compose.onAllNodes(film).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(film)[0].performClick()
        val description = hasText("Digital projection", true) and hasClickAction()
        waitFor("the experience's description") { compose.onAllNodes(description).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(description)[0].performScrollTo().performClick()
        val image = hasContentDescription(context.getString(R.string.gallery))
        waitFor("gallery") { compose.onAllNodes(image).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(image)[0].performClick()
        waitFor("image viewer") { compose.onAllNodes(hasContentDescription(context.getString(ResourceIds.resIdLa))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** E10: the film gallery, reached by its route, shows its title and opens the viewer. */
    @Test
    fun theFilmGalleryShowsItsTitleAndOpensTheViewer() {
        launch(GalleryImagesScreenDestination(GalleryImagesScreenDestination.NavArgs("Desert Run", arrayListOf("https://cdn.example/films/1.png", "https://cdn.example/films/2.png"))).route)
        waitFor("title") { shows("Desert Run") }
        compose.onNodeWithContentDescription(context.getString(R.string.image_description)).performClick()
        waitFor("image viewer") { compose.onAllNodes(hasContentDescription(context.getString(ResourceIds.resIdLa))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Z1: the placeholder screen shows nothing, and the splash does not run behind it. */
    @Test
    fun thePlaceholderScreenIsEmpty() {
        val seen = backendLog.size
        launch(PlaceHolderScreenDestination.route)
        assertTrue(compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().isEmpty())
        assertTrue(backendLog.drop(seen).none { "check-version" in it })
    }
}
