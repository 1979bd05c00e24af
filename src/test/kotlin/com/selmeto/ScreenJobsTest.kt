package com.selmeto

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
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import app.commonui.models.toDataModel
import app.destinations.BookingScreenDestination
import app.destinations.ExperienceGalleryImagesDestination
import app.destinations.GalleryImagesScreenDestination
import app.destinations.PlaceHolderScreenDestination
import app.destinations.VideoScreenDestination
import app.destinations.WebViewDestination
import app.experiences.ExperiencesState
import app.experiences.ExperiencesViewModel
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import backend.Showtime
import backend.backendLog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.selmeto.R
import com.selmeto.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Jobs whose screens have no ViewModel of their own (or only a local one), and the main shell: each
 * runs in MainActivity, from its start or reached by its route in the app's root graph, as the
 * user sees it (Compose semantics).
 */
class ScreenJobsTest : InAppJobTest() {
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /** A3: a signed-in user goes from the splash through the city pick to the shell: Home's films, tabs, bell. */
    @Test
    fun aSignedInUserReachesTheMainShellAndItsNotificationCentre() {
        openMainShell()
        listOf("Home", "Finder", "Offers", "Experiences", "Show times").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor("notification centre") { backendLog.any { it.startsWith("GET /api/v1/notifications?") } }
    }

    /** B1 from the start: a new user goes from the onboarding through sign-in by SMS code, skips the profile, and reaches the main screen. */
    @Test
    fun aNewUserSignsInFromTheOnboardingAndSkipsTheProfileToTheMainScreen() {
        launch()
        waitFor("onboarding") { shows("Start now") }
        compose.onNodeWithText("Start now").performClick()
        signInOnScreen("501112233")
        waitFor("complete profile") { compose.onAllNodesWithTag("complete_profile_maybe_later_button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("complete_profile_maybe_later_button").performScrollTo().performClick()
        waitFor("the main screen asks for a city") { compose.onAllNodesWithTag("select_city_city_listitem").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, backend.auth.allUsers().count { it.phoneNumber == "+966501112233" })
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
        compose.onRoot().performTouchInput { click(Offset(194f, 504f)) } // seat C5 of the drawn plan
        compose.onNode(hasText(context.getString(R.string.clear)) and hasClickAction()).performClick()
        waitFor("guest checkout") { shows("Login or register") }
        compose.onNodeWithText("Login or register").performClick()
        signInOnScreen("501234567")
        waitFor("checkout for the member") { shows("sara@example.com") && !shows("Login or register") }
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
        waitFor("wheelchair confirmation") { shows(context.getString(R.string.confirm_dialog_title)) }
        compose.onAllNodes(hasText(context.getString(R.string.confirm)) and hasClickAction())[0].performClick()
        compose.waitForIdle()
        (2..9).forEach { tapSeat("B", it); compose.waitForIdle() } // the ninth is one past the limit
        waitFor("seat limit") { shows("8 " + context.resources.getQuantityString(R.plurals.seats, 8)) }
        compose.onAllNodes(hasText(context.getString(R.string.ok)) and hasClickAction())[0].performClick()
        compose.onNode(hasText(context.getString(R.string.clear)) and hasClickAction()).performClick()
        waitFor("seats set") { order.seats.isNotEmpty() }
        assertEquals(later.id, order.showtime.id)
        assertEquals(listOf("A1", "B2", "B3", "B4", "B5", "B6", "B7", "B8"), order.seats.map { it.name })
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
        assertTrue(passThreeDSecurePage().contains("/declined"))
        waitFor("back at the checkout") { shows(context.getString(R.string.pay_now)) }
        assertEquals("Pending", order.status)
        backend.gatewayApproves = true
        try {
            compose.onNode(hasText(context.getString(R.string.pay_now)) and hasClickAction()).performClick()
            assertTrue(passThreeDSecurePage().contains("/approved"))
        } finally {
            backend.gatewayApproves = false
        }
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
        backend.gatewayApproves = true
        try {
            compose.onNode(hasText(context.getString(R.string.pay)) and hasClickAction()).performClick()
            assertTrue(passThreeDSecurePage().contains("/approved"))
        } finally {
            backend.gatewayApproves = false
        }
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

    /** G4: "Add new card" at the checkout opens the card sheet. */
    @Test
    fun addNewCardAtTheCheckoutOpensTheCardSheet() {
        openCheckout(seat = 4)
        checkoutScrollTo(hasText(context.getString(R.string.add_new_card))).performClick()
        val number = hasSetTextAction() and (tagged("card_number") or hasAnyAncestor(tagged("card_number")))
        waitFor("card sheet") { compose.onAllNodes(number).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The 3-D Secure page the web view loads: it is gone through as a browser does (the bank page, then
     * the outcome page it sends on to, whose text the page hands to the app); the outcome page's address.
     */
    private fun passThreeDSecurePage(): String {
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
        waitFor("the payment looked up") { backendLog.drop(page).any { it.startsWith("GET /api/v1/orders/") } }
        return outcome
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
        compose.onNode(hasText(context.getString(R.string.clear)) and hasClickAction()).performClick()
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

    /** C9: Home's cinema filter opens the cinema picker (all of the city's cinemas ticked); unticking one leaves the other as the filter. */
    @Test
    fun theCinemasLeftTickedInTheSheetBecomeHomesFilter() {
        openMainShell()
        compose.onNodeWithTag("home_select_cinemas_button").performClick()
        waitFor("cinema picker") { shows("Al Nakheel") }
        assertTrue(!shows("Red Sea Mall")) // a Jeddah cinema
        compose.onNodeWithText("Al Nakheel").performClick()
        compose.onNode(hasText(context.getString(ResourceIds.dradeVikHint)) and hasClickAction()).performClick()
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

    /** E10 and D6: an experience's gallery shows it; its picked image opens in the image viewer. */
    @Test
    fun anExperienceGalleryOpensThePickedImageInTheViewer() {
        finished { get<user.usecases.DeleteAccountUseCase>().execute(user.usecases.SetPreferredCityParams(app.city2.City(2, "Jeddah", 0))) }
        val viewModel = get<ExperiencesViewModel>()
        val premium = await { (viewModel.experiencesState.value as? ExperiencesState.Data)?.experiences }.first { it.name == "Premium" }
        val row = with(premium) { app.commonui.models.ExperienceUiModel(id, name, cover, imageUrl, logo, description, imagesList, null, uniqueName) }
        launch(ExperienceGalleryImagesDestination.createRoute(row).route)
        waitFor("gallery") { shows("Leather recliners") }
        compose.onNodeWithContentDescription(context.getString(R.string.gallery)).performClick()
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
