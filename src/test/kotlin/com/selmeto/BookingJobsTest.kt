/*
 * Runs booking jobs against the backend that InAppJobTest holds. These cover starting an order for
 * a showtime, reserving seats, sharing the seat plan, and paying by e-wallet, guest card, saved
 * card and STC Pay. They also cover vouchers and the private-booking and contact forms. Most tests
 * take view models from get and chain three helpers: startOrder opens an order, selectSeats picks
 * free seats on its plan, and reservedOrder reserves them and returns the Order the checkout
 * takes. Results are checked on the emitted events and on the backend's orders and collected
 * requests. Only the private-booking test works through Compose nodes and platform dialogs, and
 * PictureStore answers media inserts for the share test.
 */
package com.selmeto

import android.content.ContentProvider
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.geometry.Offset
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import app.resource.ResourceIds
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import app.booking3.InitializeOrder
import app.booking3.SelectSeatInput
import app.booking4.BookingViewModel
import app.booking4.BookingViewModelArgs
import app.booking4.SessionState
import app.seats.footer.OrderCalculationState
import app.booking.shareseats.DownloadImageViewModel
import app.booking.shareseats.ShareSeatsEvent
import app.booking3.SeatStyle
import booking.selectseats.PosterState
import booking.selectseats.SeatsLoadState
import booking.selectseats.SelectSeatsViewModel
import booking.selectseats.SelectSeatsViewModelArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import contactus5.ContactUsSubmitState
import contactus5.ContactUsViewModel
import contactus5.ContactUsViewModelArgs
import support.contact.ContactCategory
import java.time.LocalDate
import app.booking.otp.StcPhoneNumberVerificationBookingViewModel
import app.booking.otp.StcPhoneNumberVerificationBookingViewModelArgs
import booking.anothermethod.AnotherPaymentMethodArgs
import booking.anothermethod.AnotherPaymentMethodSelectedWallet
import booking.anothermethod.AnotherPaymentMethodViewModel
import booking.anothermethod.PaymentAction
import app.booking3.Order
import app.payment.ui.PaymentMethod
import app.payment.ui.CardListResult
import app.voucher.ApplyMultiVoucherSheetViewModel
import app.voucher.ApplyMultiVoucherSheetViewModelArgs
import app.voucher.VoucherComponentViewModel
import app.voucher.VoucherEvent
import app.voucher.VoucherSheetState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import checkout.CheckoutViewModel
import checkout.OfferEvent
import app.commonui.models.CardTokenizationUIModel
import app.commonui.models.CreditCardUiModel
import payment6.CardScheme2
import payment6.PaymentGateway
import checkout.state.ScreenInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Jobs G0-G7, G13, D3: booking a showtime, paying for it, and the request forms. */
class BookingJobsTest : InAppJobTest() {

    /**
     * The order the app gets back must be the last one the backend holds, and the experiences it
     * returns must list that order's showtime.
     */
    @Test
    fun choosingAShowtimeStartsAnOrderOnTheServer() {
        signIn()
        val started = startOrder()
        assertEquals(backend.orders.orders.values.last().id, started.order.id)
        assertTrue(started.experiences.any { e -> e.sessions.any { it.id == backend.orders.orders.values.last().showtime.id } })
    }

    @Test
    fun theBookingTimerCountsDownTheServersSeatHold() {
        signIn()
        val order = startOrder()
        val showtime = backend.orders.orders.values.last().showtime
        val viewModel = get<BookingViewModel>(BookingViewModelArgs(showtime.experienceId, showtime.id, order, null))
        // The cast requires the view model to be in a session as soon as it is built. The range
        // 590..600 accepts a reading up to ten seconds below the upper bound.
        val left = (viewModel.sessionState.value as SessionState.InSession).remainingSeconds
        assertTrue("$left", left in 590..600)
    }

    @Test
    fun chosenSeatsAreReservedOnTheServer() {
        signIn()
        val (viewModel, seat) = selectSeats(startOrder())
        val event = firstEvent(viewModel.screenEvents) { viewModel.setSeats() }
        // The reserved seats come back as one joined string in the Order and as a list of seat
        // names on the backend order.
        assertEquals(seat, (event as PosterState.Data).data.seats)
        assertEquals(listOf(seat), backend.orders.orders.values.last().seats.map { it.name })
    }

    @Test
    fun theSharedSeatPlanPictureIsDownloadedForTheShareSheet() {
        signIn()
        val (seats, _) = selectSeats(startOrder())
        // The seat plan's share action yields an image URL, which is then downloaded.
        val link = firstEvent(seats.screenEvents) { seats.shareSeatsPlan() } as PosterState.ImageUrl
        // Registered under MediaStore.AUTHORITY, PictureStore receives the app's inserts into the
        // picture store.
        Robolectric.buildContentProvider(PictureStore::class.java).create(MediaStore.AUTHORITY)
        val picture = ByteArrayOutputStream()
        // Bytes the app writes to the SAVED URI are collected in picture, which is how the test
        // sees that the download was stored.
        shadowOf(context.contentResolver).registerOutputStream(PictureStore.SAVED, picture)
        val viewModel = get<DownloadImageViewModel>()
        val shared = firstEvent(viewModel.screenEvents) { viewModel.downloadImage(link.imageUrl, context) }
        assertEquals(PictureStore.SAVED, (shared as ShareSeatsEvent.ShareImageEvent).data)
        assertTrue(picture.size() > 0)
    }

    /**
     * Both orders get the same first free seat, because neither has reserved it yet. The second
     * order reserves it first, so the first order's setSeats gets HTTP 409 Conflict.
     */
    @Test
    fun aSeatTakenMeanwhileByAnotherOrderIsShownAsAnError() {
        signIn()
        val (first, seat) = selectSeats(startOrder())
        val (second, sameSeat) = selectSeats(startOrder())
        assertEquals(seat, sameSeat)
        firstEvent(second.screenEvents) { second.setSeats() }
        val event = firstEvent(first.screenEvents) { first.setSeats() }
        assertEquals(409, ((event as PosterState.Error).error).statusCode)
    }

    @Test
    fun anOrderIsPaidFromTheEWallet() {
        signIn()
        val order = reservedOrder()
        // The wallet is credited before the checkout view model is created.
        backend.money.credit(backend.auth.allUsers().last(), "E_WALLET", "TOP_UP", 500.0, 365)
        val viewModel = get<CheckoutViewModel>(order)
        viewModel.setSelectedPaymentMethod(PaymentMethod.EWalletPaymentMethod)
        val event = firstEvent(viewModel.screenEvents) { viewModel.payOrder(null, null, screenInfo()) }
        assertTrue("$event", event is OfferEvent.ProcessOrder)
        // Paying from the wallet completes the order on the server, and the full total is recorded
        // as paid by e-wallet.
        assertEquals("Done", backend.orders.orders.getValue(order.id).status)
        assertEquals(order.totalCost, backend.orders.orders.getValue(order.id).paidByEWallet, 0.001)
    }

    /** A guest's card payment that the server refuses is shown, and the guest's card is dropped from the checkout. */
    @Test
    fun aRefusedGuestCardPaymentDropsTheGuestsCard() {
        // No signIn happens before the order is reserved.
        val order = reservedOrder()
        val viewModel = get<CheckoutViewModel>(order)
        // The tokenization value is one the gateway never issued, so the server refuses the
        // payment.
        val card = CreditCardUiModel(1, "Visa", "1111", "Guest", 2030, 5, "411111", CardScheme2.Visa, false, "123", false,
            CardTokenizationUIModel("tok-the-gateway-never-issued", null), false)
        viewModel.addCreditCard(card, null)
        val event = firstEvent(viewModel.screenEvents) {
            viewModel.payGuestUserOrder(card.cardTokenization, "123", screenInfo(), PaymentGateway.HyperPay, "1111", "05", "2030")
        }
        // The event's text becomes the failure message if it is not ShowErrorMessageEvent.
        assertTrue("$event", event is OfferEvent.ShowErrorMessageEvent)
        assertEquals(null, viewModel.creditCardFlow.value)
    }

    @Test
    fun aSingleUseVoucherIsAppliedToTheOrder() {
        signIn()
        val order = reservedOrder()
        val viewModel = get<VoucherComponentViewModel>()
        val event = firstEvent(viewModel.screenEvents) { viewModel.verifyVoucher(order.id, "VCH-2000") }
        // The returned order's total must be the reserved total minus 45.0, and the backend counts
        // one use of VCH-2000.
        assertEquals(order.totalCost - 45.0, (event as VoucherEvent.AddVoucherSucceededEvent).order.totalCost, 0.001)
        assertEquals(mapOf("VCH-2000" to 1), backend.orders.orders.getValue(order.id).vouchers)
    }

    @Test
    fun aVoucherWithSeveralUsesIsPricedForTheChosenQuantity() {
        signIn()
        val order = reservedOrder(seats = 2)
        val voucher = get<VoucherComponentViewModel>()
        // Unlike VCH-2000, VCH-1000 opens the quantity sheet instead of applying at once. Its
        // result is passed on to the sheet's view model.
        val sheet = firstEvent(voucher.screenEvents) { voucher.verifyVoucher(order.id, "VCH-1000") } as VoucherEvent.OpenMultipleVoucherBottomSheetEvent
        val viewModel = get<ApplyMultiVoucherSheetViewModel>(ApplyMultiVoucherSheetViewModelArgs(order.id, sheet.applyVoucherResult, "VCH-1000"))
        viewModel.incrementQuantity()
        // A single increment must bring the quantity to 2, and the block yields it only at 2. Then
        // the discount must be 90.0 and the total the order total minus 90.0.
        await { viewModel.quantity.value.takeIf { it == 2 } }
        assertEquals(90.0, viewModel.appliedVoucher.value.discountAmount, 0.001)
        assertEquals(order.totalCost - 90.0, viewModel.appliedVoucher.value.totalCost, 0.001)
    }

    @Test
    fun anUnknownVoucherIsShownAsAnError() {
        signIn()
        val order = reservedOrder()
        val viewModel = get<VoucherComponentViewModel>()
        viewModel.verifyVoucher(order.id, "NO-SUCH-VOUCHER")
        // The block yields the state only once it is ErrorState, and an unknown code must carry
        // HTTP 422.
        val error = await { viewModel.state.value as? VoucherSheetState.ErrorState }
        assertEquals(422, error.error.statusCode)
    }

    @Test
    fun anotherMethodPaysTheOrderWithASavedCard() {
        signIn()
        val order = reservedOrder()
        saveCard()
        val viewModel = get<AnotherPaymentMethodViewModel>(AnotherPaymentMethodArgs(AnotherPaymentMethodSelectedWallet.EWalletPayment(0.0)))
        viewModel.loadCreditCards(null)
        // The block yields the card list only once it is neither loading nor empty, so any other
        // result, such as an error, fails the next check.
        val cards = await { viewModel.cardsStateFlow.value.takeIf { it !is CardListResult.CardListLoading && it !is CardListResult.CardListEmpty } }
        assertTrue("$cards", cards is CardListResult.CardListSuccess)
        // single() fails the test unless the saved card is the only one.
        val card = (cards as CardListResult.CardListSuccess).data.single()
        viewModel.selectPaymentMethod(PaymentMethod.CreditCardPaymentMethod(card))
        // gatewayApproves is on only around the payment, and finally turns it off even when the
        // payment or the 3-D Secure step throws.
        backend.gatewayApproves = true
        try {
            val paid = firstEvent(viewModel.screenEvents) { viewModel.payOrder(order.id, card.id, "123", order.totalCost, "test-agent", 180, 1080, 1920) }
            // The payment answer must carry a redirect, which is passed to threeDSecure before the
            // backend is checked.
            threeDSecure((paid as PaymentAction.ProcessOrder).payOrder!!.redirect!!)
        } finally {
            backend.gatewayApproves = false
        }
        assertEquals(order.totalCost, backend.orders.orders.getValue(order.id).paidByCard, 0.001)
    }

    @Test
    fun theStcPayCodeOfAResentMessagePaysTheOrder() {
        signIn()
        val order = reservedOrder()
        val another = get<AnotherPaymentMethodViewModel>(AnotherPaymentMethodArgs(AnotherPaymentMethodSelectedWallet.EWalletPayment(0.0)))
        another.selectPaymentMethod(PaymentMethod.OtherPaymentMethod)
        another.setCvvInput("+966511112222")
        // Sending the STC code returns a retry delay and a payment token, and both are passed to
        // the verification screen.
        val sent = firstEvent(another.screenEvents) { another.sendStcVerificationCode(order.id) } as PaymentAction.OnSendStcVerificationCodeSent
        val viewModel = get<StcPhoneNumberVerificationBookingViewModel>(
            StcPhoneNumberVerificationBookingViewModelArgs(sent.retryAfter, sent.stcPaymentToken, "+966511112222", order.id))
        // The resend must replace the token. The block waits until paymentTokenFlow differs from
        // the first token, and the code read afterwards is the one from the resent message.
        viewModel.resendOtp()
        val token = await { viewModel.paymentTokenFlow.value.takeIf { it != sent.stcPaymentToken } }
        viewModel.onVerificationCodeChanged(backend.codeSentTo("+966511112222")!!)
        backend.gatewayApproves = true
        try {
            val paid = firstEvent(another.screenEvents) {
                // payOrder gets the code the screen holds and the token from the resend, not the
                // first token.
                another.payOrder(order.id, null, null, order.totalCost, "test-agent", 180, null, null, viewModel.verificationCodeFlow.value, token)
            }
            assertTrue("$paid", paid is PaymentAction.ProcessOrder)
        } finally {
            backend.gatewayApproves = false
        }
        // The backend records STC_PAY as the order's payment strategy.
        assertEquals("STC_PAY", backend.orders.orders.getValue(order.id).paymentStrategy)
    }

    /** G13 from the start: in the private-booking form (drawer), the cinema and the experience (a tap on its row, then the button) are picked in their sheets, date and time in their dialogs; the request reaches the stand-in. */
    @Test
    fun theCinemaAndExperiencePickedInTheirSheetsFillThePrivateBookingForm() {
        // The names and e-mail are set on the backend user inside openMainShell's block.
        openMainShell { backend.auth.allUsers().last().apply { firstName = "Sara"; lastName = "Ali"; email = "sara@example.com" } }
        // Opens the drawer from the top-bar icon, then scrolls to the private-booking entry and
        // taps it.
        compose.onNodeWithContentDescription(context.getString(ResourceIds.topBarIconDescription)).performClick()
        compose.onNodeWithText(context.getString(com.selmeto.R.string.dorralix)).performScrollTo().performClick()
        // The cinema dropdown is searched for only after the form has loaded its cinemas.
        waitFor("the form's cinemas") { compose.onAllNodesWithTag("dorralix_cinema_drop_down").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("dorralix_cinema_drop_down").performScrollTo().performClick()
        waitFor("the cinema sheet") { shows("Riyadh Park") }
        compose.onNodeWithText("Riyadh Park").performClick()
        // A pick counts only after confirm, and the test then waits until the dropdown shows
        // Riyadh Park.
        compose.onNodeWithText(context.getString(ResourceIds.confirm)).performClick()
        waitFor("the cinema picked") { compose.onAllNodes(hasTestTag("dorralix_cinema_drop_down") and hasText("Riyadh Park")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("dorralix_experience_drop_down").performScrollTo().performClick()
        waitFor("the experience sheet") { shows("Leather recliners") }
        val premium = hasText("Leather recliners", substring = true)
        // The row is matched by its item tag together with the experience text, found on the row
        // itself or on a descendant.
        compose.onNode(hasTestTag("__item_component") and (premium or hasAnyDescendant(premium))).performTouchInput { click(Offset(40f, centerY)) } // Premium's row, beside its logo (its long description opens the gallery)
        compose.onNodeWithText(context.getString(ResourceIds.confirm)).performClick()
        // The dropdown must then read Premium, the name of the row that was clicked.
        waitFor("the experience picked") { compose.onAllNodes(hasTestTag("dorralix_experience_drop_down") and hasText("Premium")).fetchSemanticsNodes().isNotEmpty() }
        val day = LocalDate.now().plusDays(7)
        // DatePickerDialog counts months from zero, hence monthValue - 1. The positive button
        // applies the date.
        compose.onAllNodesWithText(context.getString(com.selmeto.R.string.date))[0].performScrollTo().performTouchInput { click() }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthValue - 1, day.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The time picker is set to 20:00 and confirmed the same way.
        compose.onAllNodesWithText(context.getString(com.selmeto.R.string.time))[0].performScrollTo().performTouchInput { click() }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(20, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        compose.onNodeWithTag("dorralix_preferred_movie_text_field").performScrollTo().performTextInput("Birthday screening")
        // 99999999999 is larger than Int.MAX_VALUE (2147483647), so it cannot fit in an Int.
        compose.onNodeWithTag("dorralix_number_of_guests_text_field").performScrollTo().performTextInput("99999999999")
        val crashes = mutableListOf<Throwable>()
        // Exceptions uncaught on this thread during the click are collected instead of ending the
        // run. The earlier handler is put back once the UI is idle.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e } // what would end the app on a device
        compose.onNodeWithTag("dorralix_inquire_now_button").performScrollTo().performClick()
        compose.waitForIdle()
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals("a guest count past Int crashes nothing", emptyList<Throwable>(), crashes)
        assertTrue("a guest count past Int is not sent", backend.misc.privateBookings.isEmpty())
        // After the too-large count, the field is cleared and 30 is typed, so the same form can be
        // sent.
        compose.onNodeWithTag("dorralix_number_of_guests_text_field").performTextClearance()
        compose.onNodeWithTag("dorralix_number_of_guests_text_field").performTextInput("30")
        compose.onNodeWithTag("dorralix_inquire_now_button").performScrollTo().performClick()
        waitFor("the request sent") { backend.misc.privateBookings.isNotEmpty() }
        val request = backend.misc.privateBookings.last()
        assertEquals(listOf("30", "Birthday screening"), listOf(request["numberOfGuests"], request["filmName"]))
        // LocalDate prints as ISO year-month-day, so this prefix checks both the chosen day and
        // the 20:00 time.
        assertTrue(request["preferredDateTime"].toString(), request["preferredDateTime"].toString().startsWith("${day}T20:00"))
    }

    @Test
    fun aContactMessageIsSentWithItsAttachment() {
        signIn()
        val viewModel = get<ContactUsViewModel>(ContactUsViewModelArgs(null))
        // The block yields the profile once it has loaded, and submit is given that user.
        val user = await { viewModel.userProfile.value }
        viewModel.onNameChange("Sara Ali")
        viewModel.onEmailChange("sara@example.com")
        viewModel.selectedCategory.value = ContactCategory.Complaint
        viewModel.onSubjectChange("Broken seat")
        viewModel.onDescriptionChange("Seat C5 in hall 1 does not recline.")
        // A three-byte file in the cache is attached before submit.
        viewModel.uploadFile(File(context.cacheDir, "seat.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }, "seat.jpg")
        viewModel.submit(context, user)
        await { viewModel.submitState.value as? ContactUsSubmitState.Success }
        val message = backend.misc.messages.last()
        assertEquals("Seat C5 in hall 1 does not recline.", message["description"])
        // The message's fileUrl must point under the backend's v1/files/ path, so the attachment
        // reached the backend's file store.
        assertTrue("$message", message["fileUrl"].toString().startsWith(backend.baseUrl + "v1/files/"))
    }

    /** Opens the seat plan of [order]'s showtime and taps its first [count] free seats that aren't for a wheelchair; their names. */
    private fun selectSeats(order: InitializeOrder, count: Int = 1): Pair<SelectSeatsViewModel, String> {
        // The showtime is read from the backend order, so the plan that opens belongs to that
        // order.
        val showtime = backend.orders.orders.getValue(order.order.id).showtime
        val viewModel = get<SelectSeatsViewModel>(SelectSeatsViewModelArgs(showtime.experienceId, showtime.id, order, order.offer))
        val plan = await { (viewModel.seatPlanStateFlow.value as? SeatsLoadState.Success)?.data }
        val area = plan.areasList.first()
        // Only the first area is used. Seats are flattened row by row, each paired with its row,
        // and disabled and wheelchair seats are skipped.
        val free = area.rows.flatMap { row -> row.seats.map { row to it } }.filter { (_, seat) -> !seat.isDisabled && seat.seatStyle != SeatStyle.WheelChair }
        // If fewer than count seats are free, only those are selected.
        for ((row, seat) in free.take(count)) {
            viewModel.selectSeat(SelectSeatInput(area.ticket, area.description, row.physicalName, seat))
            // After each pick, the block yields a value once orderStateFlow is in any state other
            // than LoadedState.
            await { viewModel.orderStateFlow.value.takeIf { it !is OrderCalculationState.LoadedState } }
        }
        // Each name is the row's physicalName followed by the seat's columnDisplay. Row C with
        // column 5 gives C5, and two seats give "C5, C6".
        return viewModel to free.take(count).joinToString(", ") { (row, seat) -> row.physicalName + seat.position.columnDisplay }
    }

    /** A new order of the signed-in user with [seats] seats reserved, as the checkout screen gets it. */
    private fun reservedOrder(seats: Int = 1): Order {
        val (viewModel, _) = selectSeats(startOrder(), seats)
        // setSeats reserves the picked seats, and the Order inside its Data event is what the
        // checkout receives.
        return (firstEvent(viewModel.screenEvents) { viewModel.setSeats() } as PosterState.Data).data
    }

    /**
     * The FocusManager does nothing and moveFocus reports false. The three numbers and the agent
     * string equal the values the saved-card payment passes directly.
     */
    private fun screenInfo() = ScreenInfo(object : FocusManager {
        override fun clearFocus(force: Boolean) {}
        override fun moveFocus(focusDirection: FocusDirection) = false
    }, 180, 1080, 1920, "test-agent")
}

/** The phone's picture store (Robolectric's own refuses the "image/jpg" type the app saves under); a saved picture gets [SAVED]. */
class PictureStore : ContentProvider() {
    /**
     * There is nothing to set up, so creation always succeeds.
     */
    override fun onCreate() = true
    /**
     * Every insert, whatever its URI or values, returns SAVED, the URI the share test registers
     * its output stream for.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = SAVED
    /**
     * Queries and types return null, and update and delete change no rows.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * An ordinary external-images content URI, which the share test expects back as the
         * event's data.
         */
        val SAVED: Uri = Uri.parse("content://media/external/images/media/1")
    }
}
