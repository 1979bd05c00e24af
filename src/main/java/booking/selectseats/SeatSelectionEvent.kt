/*
 * Seat selection events: limit exceeded with its maximum, companion or wheelchair confirmations
 * carrying the seat input, and reset.
 */
package booking.selectseats

import app.booking3.SelectSeatInput

sealed class SeatSelectionEvent {
    data class SelectLimitExceeded(val maxSeats: Int) : SeatSelectionEvent()
    data class ConfirmCompanion(val seatInput: SelectSeatInput) : SeatSelectionEvent()
    data class ConfirmWheelChair(val seatInput: SelectSeatInput) : SeatSelectionEvent()
    object Reset : SeatSelectionEvent()
}
