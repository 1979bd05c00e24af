/*
 * Bundles a ticket, area names and one chosen seat.
 */
package app.booking3

data class SelectSeatInput(
    val ticket: Ticket,
    val areaDescription: String,
    val physicalName: String,
    val seat: Seat
) {
    /**
     * Set once at construction from the seat's column display text.
     */
    val seatLabel: String = seat.position.columnDisplay
}
