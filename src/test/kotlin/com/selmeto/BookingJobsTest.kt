package com.selmeto

import android.webkit.MimeTypeMap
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
import booking.selectseats.SeatSelectionEvent
import booking.selectseats.SeatsLoadState
import booking.selectseats.SelectSeatsViewModel
import booking.selectseats.SelectSeatsViewModelArgs
import dalrilio.DalriLioEffect
import dalrilio.SeatPlanState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs G0-G7, G13, D3: booking a showtime, paying for it, and the request forms. */
class BookingJobsTest : JobTest() {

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
        val left = (viewModel.sessionState.value as SessionState.InSession).remainingSeconds
        assertTrue("$left", left in 590..600)
    }

    @Test
    fun chosenSeatsAreReservedOnTheServer() {
        signIn()
        val (viewModel, seat) = selectSeats(startOrder())
        val event = firstEvent(viewModel.screenEvents) { viewModel.setSeats() }
        assertEquals(seat, (event as PosterState.Data).data.seats)
        assertEquals(listOf(seat), backend.orders.orders.values.last().seats.map { it.name })
    }

    @Test
    fun theSharedSeatPlanPictureIsDownloadedForTheShareSheet() {
        signIn()
        val (seats, _) = selectSeats(startOrder())
        val link = firstEvent(seats.screenEvents) { seats.shareSeatsPlan() } as PosterState.ImageUrl
        // Android's MIME map knows "image/jpg", the type the picture is saved under; Robolectric's lacks it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpg")
        val viewModel = get<DownloadImageViewModel>()
        val shared = firstEvent(viewModel.screenEvents) { viewModel.downloadImage(link.imageUrl, context) }
        assertTrue("$shared", shared is ShareSeatsEvent.ShareImageEvent)
    }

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
    fun aWheelchairSeatIsTakenOnlyAfterTheUserConfirms() {
        signIn()
        val order = startOrder()
        val (viewModel, _) = selectSeats(order)
        val area = (viewModel.seatPlanStateFlow.value as SeatsLoadState.Success).data!!.areasList.first()
        val wheelchair = area.rows.flatMap { it.seats }.first { it.seatStyle == SeatStyle.WheelChair }
        val tap = SelectSeatInput(area.ticket, area.description, area.rows.first().physicalName, wheelchair)
        viewModel.selectSeat(tap)
        assertTrue(viewModel.seatDialogFlow.value is SeatSelectionEvent.ConfirmWheelChair)
        assertEquals(1, viewModel.seatPlanFlow.value.data.sumOf { it.seats.size })
        viewModel.selectSeat(tap, dialogConfirm = true)
        assertEquals(2, viewModel.seatPlanFlow.value.data.sumOf { it.seats.size })
    }

    /** Picks a future showtime as the showtime dialog does; the order the server started. */
    private fun startOrder(): InitializeOrder {
        val showtime = backend.data.sessions().first { !it.isPast }
        val viewModel = get<SeatPlanState>()
        val effect = firstEvent(viewModel.effect) {
            viewModel.submit(showtime.id, showtime.experienceId, null, null, null, null, null, null, null, null, null)
        }
        return (effect as DalriLioEffect.Success).data!!
    }

    /** Opens the seat plan of [order]'s showtime and taps its first free seat that isn't for a wheelchair; that seat's name. */
    private fun selectSeats(order: InitializeOrder): Pair<SelectSeatsViewModel, String> {
        val showtime = backend.orders.orders.getValue(order.order.id).showtime
        val viewModel = get<SelectSeatsViewModel>(SelectSeatsViewModelArgs(showtime.experienceId, showtime.id, order, order.offer))
        val plan = await { (viewModel.seatPlanStateFlow.value as? SeatsLoadState.Success)?.data }
        val area = plan.areasList.first()
        val row = area.rows.first { row -> row.seats.any { !it.isDisabled && it.seatStyle != SeatStyle.WheelChair } }
        val seat = row.seats.first { !it.isDisabled && it.seatStyle != SeatStyle.WheelChair }
        viewModel.selectSeat(SelectSeatInput(area.ticket, area.description, row.physicalName, seat))
        await { viewModel.orderStateFlow.value.takeIf { it !is OrderCalculationState.LoadedState } }
        return viewModel to row.physicalName + seat.position.columnDisplay
    }
}
