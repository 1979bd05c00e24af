/*
 * Two-value state telling whether a seat is selected or unselected.
 */
package booking.selectseats

sealed class SeatSelectionState {

    object Selected : SeatSelectionState()

    object Unselected : SeatSelectionState()

}
