/*
 * Holds a seat's position, whether it is disabled, and its style.
 */
package app.booking3

data class Seat(
    val position: SeatPosition,
    val isDisabled: Boolean,
    val seatStyle: SeatStyle
)
