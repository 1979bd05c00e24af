package com.selmeto

import app.booking2.BookingHistoryViewModel
import app.booking2.UpcomingBookingListViewModel
import app.city2.City
import app.commonui.models.OfferInputModel
import app.commonui.models.toOfferUIModel
import app.offerdetails.OfferDetailsArgs
import app.offerdetails.OfferDetailsState
import app.offerdetails.OfferDetailsViewModel
import app.offers.films.OfferFilmsViewModel
import app.offers.films.OfferFilmsViewModelParams
import app.offers3.OffersViewModel
import app.order4.OrderCancellationResult
import app.order4.OrderDetailsResult
import app.order4.OrderDetailsViewModel
import app.order4.OrderDetailsViewModelArgs
import app.order4.ShareEvent
import backend.backendLog
import app.order4.SimpleResult
import app.order5.OrderType
import app.pagination.PaginatorState
import apply.offer.ApplyOfferViewModel
import apply.offer.ApplyOfferViewModelArgs
import backend.i
import backend.s
import cancelorder.CancelOrderViewModel
import cancelorder.CancelReasonsState
import cancelorder.CancelState
import foodmenu.FoodMenuViewModel
import io.FilmOffersParams
import io.FilmOffersViewModel
import offer.Offer
import offers.usecases.GetOffersListUseCase
import offers.usecases.GetOffersListUseCaseParams
import offerstates.ApplyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import presentation.voucherredemption.VoucherRedemptionState
import presentation.voucherredemption.VoucherRedemptionViewModel
import state.ShowTimesState
import qrcode.QrCodeImageState
import java.time.LocalDate

/** Jobs F1-F5 (offers) and G9-G12, G14 (orders, vouchers, food menu). */
class OfferAndOrderJobsTest : JobTest() {

    /** The offer [id] as the app reads it for [cityId]. */
    private fun offer(id: String, cityId: Int = 1): Offer =
        (finished { get<GetOffersListUseCase>()(GetOffersListUseCaseParams(cityId)) }.data as List<Offer>).first { it.id == id }

    /** The city picked in the offers tab's city sheet. */
    private fun chooseCity(id: Int): OffersViewModel {
        val viewModel = get<OffersViewModel>()
        viewModel.setPreferredCity(City(id, backend.data.cities.first { it["id"].i == id }["name"].s!!, 0))
        // The wait ends only once cityFlow holds the chosen id, so offers read afterwards belong
        // to this city and not to the one set before.
        await { viewModel.cityFlow.value?.takeIf { it.id == id } }
        return viewModel
    }

    @Test
    fun theOffersTabListsTheCitysOffers() {
        val viewModel = chooseCity(2)
        // An empty list is non-null and would end the wait at once; takeIf turns it into null so
        // await keeps looping until offers arrive.
        val offers = await { viewModel.offers.value.takeIf { it.isNotEmpty() } }
        assertEquals(backend.data.offersFor(2, null).map { it["id"].s }, offers.map { it.id })
    }

    @Test
    fun changingTheCityReloadsTheOffers() {
        val viewModel = chooseCity(3)
        // City 3 has the single offer student-20 here.
        assertEquals(listOf("student-20"), await { viewModel.offers.value.takeIf { it.isNotEmpty() } }.map { it.id })
        viewModel.setPreferredCity(City(1, "Riyadh", 0))
        // Waiting for more than one item keeps city 3's one-offer list, still held when the new
        // city is set, from ending the wait before city 1's offers arrive.
        assertEquals(backend.data.offersFor(1, null).map { it["id"].s }, await { viewModel.offers.value.takeIf { it.size > 1 } }.map { it.id })
    }

    @Test
    fun anUnknownOfferIsShownAsAnError() {
        chooseCity(1)
        val viewModel = get<OfferDetailsViewModel>(OfferDetailsArgs("no-such-offer"))
        // Error is generic, so the cast uses a star projection; reaching it is the whole check.
        await { viewModel.getState().value as? OfferDetailsState.Error<*> }
    }

    @Test
    fun offerDetailsShowTheServersOffer() {
        chooseCity(1)
        val viewModel = get<OfferDetailsViewModel>(OfferDetailsArgs("family-pack"))
        val shown = await { viewModel.getState().value as? OfferDetailsState.Data }
        assertEquals(backend.data.offer("family-pack")!!["description"].s, shown.offer.description)
    }

    @Test
    fun anOffersFilmsAreThoseWithShowtimesUnderIt() {
        val viewModel = get<OfferFilmsViewModel>(OfferFilmsViewModelParams(1, offer("family-pack")))
        val dates = await { (viewModel.filmsStateFlow.value as? ShowTimesState.Data)?.showTimes?.takeIf { it.isNotEmpty() } }
        // the date tab the user taps; today's is disabled once its last showtime has started
        viewModel.onSessionsLoaded(dates.first { !it.isDisabled })
        val films = await { viewModel.filmsListStateFlow.value.takeIf { it.isNotEmpty() } }
        // The day comes from the session the ViewModel selected, so the expected films are for the
        // same date the list shows.
        val day = viewModel.sessionStateFlow.value!!.date.toLocalDate()
        val offer = backend.data.offer("family-pack")!!
        // Expected: the distinct film ids of the offer's city-1 sessions on that day, in
        // first-seen order; assertEquals compares the order too.
        val expected = backend.data.offerSessions(offer, 1).filter { it.start.toLocalDate() == day }.map { it.filmId }.distinct()
        assertEquals(expected, films.map { it.id })
    }

    @Test
    fun aFilmsOffersAreThoseThatCoverIt() {
        val viewModel = get<FilmOffersViewModel>(FilmOffersParams(1, 101, null))
        val offers = await { viewModel.offers.value.takeIf { it.isNotEmpty() } }
        // Film 101 in city 1 is expected to be covered by exactly these two offers, in this order.
        assertEquals(listOf("bogo-bank", "student-20"), offers.map { it.id })
    }

    /** The apply-offer sheet for [offerId], as OfferFilms opens it for a showtime. */
    private fun applySheet(offerId: String): ApplyOfferViewModel {
        chooseCity(1)
        // The first session under the offer that has not started yet; first throws if there is
        // none.
        val sessionId = backend.data.offerSessions(backend.data.offer(offerId)!!, 1).first { !it.isPast }.id
        // get infers ApplyOfferViewModel from the return type; the offer is read through the app's
        // use case so the sheet gets the model the app itself would hold.
        return get(ApplyOfferViewModelArgs(sessionId, OfferInputModel(offer(offerId).toOfferUIModel()), false))
    }

    @Test
    fun aBankCardInTheOfferIsAccepted() {
        val viewModel = applySheet("bogo-bank")
        // the card-number field takes the offer's binLimit first digits of the card
        viewModel.cardForm.value.updateBinNumber("4111111111111111".take(offer("bogo-bank").binLimit!!))
        viewModel.cardForm.value.updateLast4Digits("1111")
        viewModel.cardForm.value.updateExpirationDate(LocalDate.now().plusYears(2))
        viewModel.cardForm.value.submitForm()
        await { viewModel.applyState.value as? ApplyState.Ready }
        // The form keeps the card's first digits as the offer's BIN; the test expects the six
        // digits "411111", i.e. take(6) of the card number.
        assertEquals("411111", viewModel.offer.value!!.cardBinForOffer)
    }

    @Test
    fun offerChecksThatFailAreShownAsErrors() {
        val card = applySheet("bogo-bank")
        // A BIN other than the card accepted above, so the check is expected to fail.
        card.cardForm.value.updateBinNumber("522222")
        card.cardForm.value.updateLast4Digits("1111")
        card.cardForm.value.updateExpirationDate(LocalDate.now().plusYears(2))
        card.cardForm.value.submitForm()
        await { card.applyState.value as? ApplyState.Error }
        val student = applySheet("student-20")
        student.unipalForm.value.updateUnipalPhoneNumber("+966500000001")
        student.unipalForm.value.updateUnipalCode("no!")
        student.unipalForm.value.submitForm()
        await { student.applyState.value as? ApplyState.Error }
        // After the failed student check the sheet holds no offer.
        assertEquals(null, student.offer.value)
    }

    @Test
    fun voucherRedemptionShowsTheServersSteps() {
        val viewModel = get<VoucherRedemptionViewModel>()
        val steps = await { viewModel.steps.value as? VoucherRedemptionState.Success }.steps!!
        assertEquals(listOf("Choose your seats", "Enter the voucher bar code", "Pay what is left"), steps.map { it.description })
    }

    @Test
    fun theFoodMenuListsTheServersItems() {
        val viewModel = get<FoodMenuViewModel>()
        val items = await { viewModel.items.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("popcorn", "drinks", "combos"), items.map { it.id })
        // items[1] is "drinks" by the assertion above.
        assertEquals("https://cdn.example/food/drinks.pdf", items[1].fileUrl)
    }

    @Test
    fun aPaidBookingIsListedAsUpcoming() {
        // signIn must come first: paidOrder tops up the last user created, which is the one just
        // signed in.
        signIn()
        val id = paidOrder()
        val upcoming = get<UpcomingBookingListViewModel>()
        assertEquals(listOf(id), await { upcoming.items.value.takeIf { it.isNotEmpty() } }.map { it.id })
        val history = get<BookingHistoryViewModel>()
        // Exhausted means paging has ended; only then does an empty history mean no past bookings
        // rather than a page not yet loaded.
        await { history.state.value as? PaginatorState.Exhausted }
        assertTrue(history.items.value.isEmpty())
    }

    @Test
    fun orderDetailsShowTheTicketAndSetAReminder() {
        signIn()
        val id = paidOrder()
        val viewModel = get<OrderDetailsViewModel>(OrderDetailsViewModelArgs(id, OrderType.UpcomingOrder, "", false))
        val order = await { viewModel.orderDetailsStateFlow.value as? OrderDetailsResult.Success }.data!!
        assertEquals(backend.orders.orders[id]!!.vistaBookingId, order.vistaBookingId)
        await { viewModel.qrCodeStateFlow.value as? QrCodeImageState.Success }
        // The first cancellation of the day is allowed; the last test checks a second one.
        assertEquals(true, await { viewModel.cancellationStateFlow.value as? OrderCancellationResult.Success }.orderCancellationStatus!!.canCancel)
        // G10: Download saves the ticket picture the stand-in serves; Share hands it to the share sheet
        assertEquals(ShareEvent.Cleared, firstEvent(viewModel.screenEvents) { viewModel.loadTicketLink(false, context) })
        // Downloading ends with the download state back at Empty.
        await { viewModel.downloadStateFlow.value as? SimpleResult.Empty }
        assertTrue(firstEvent(viewModel.screenEvents) { viewModel.loadTicketLink(true, context) } is ShareEvent.ShareImageEvent)
        assertTrue(backendLog.any { it.startsWith("GET /api/v1/files/") && "-> 200" in it })
        viewModel.remindMe()
        await { backend.orders.orders[id]!!.hasReminder.takeIf { it } }
    }

    @Test
    fun cancellingABookingRefundsTheEWallet() {
        signIn()
        val id = paidOrder()
        val viewModel = get<CancelOrderViewModel>()
        val reasons = await { viewModel.reasonsState.value as? CancelReasonsState.Success }.cancellationReasons!!
        viewModel.selectReason(reasons.last())
        // The id passed is that of the reason just selected, read back from the ViewModel.
        viewModel.cancelOrder(id, viewModel.selectedReason.value!!.id)
        await { viewModel.cancelState.value as? CancelState.Success }
        assertEquals("Cancelled", backend.orders.orders[id]!!.status)
        // paidOrder credited 200.0 and paid the total from the wallet, so a full refund brings the
        // balance back to 200.0.
        assertEquals(200.0, backend.money.balance(backend.auth.allUsers().last(), "E_WALLET"), 0.001)
        val history = get<BookingHistoryViewModel>()
        // The cancelled booking now shows in the history.
        assertEquals(listOf(id), await { history.items.value.takeIf { it.isNotEmpty() } }.map { it.id })
    }

    @Test
    fun aSecondCancellationTheSameDayIsRefused() {
        signIn()
        val first = paidOrder()
        // Each paidOrder credits another 200.0 before paying, so both orders can be paid from the
        // wallet.
        val second = paidOrder()
        // The reason id 1 is passed directly, without loading the reasons list.
        get<CancelOrderViewModel>().cancelOrder(first, 1)
        await { backend.orders.orders[first]!!.status.takeIf { it == "Cancelled" } }
        val details = get<OrderDetailsViewModel>(OrderDetailsViewModelArgs(second, OrderType.UpcomingOrder, "", false))
        // With one booking already cancelled today, the second booking's details report it as not
        // cancellable.
        assertEquals(false, await { details.cancellationStateFlow.value as? OrderCancellationResult.Success }.orderCancellationStatus!!.canCancel)
        val viewModel = get<CancelOrderViewModel>()
        viewModel.cancelOrder(second, 1)
        await { viewModel.cancelState.value as? CancelState.Error<*> }
        assertEquals("Done", backend.orders.orders[second]!!.status)
    }
}
