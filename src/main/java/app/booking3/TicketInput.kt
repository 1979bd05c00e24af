/*
 * Groups the seats chosen for one ticket type at one unit price.
 */
package app.booking3

data class TicketInput(
    val ticketTypeCode: String,
    val areaCategoryCode: String,
    val seats: List<Seat>,
    val areaDescription: String,
    val price: Double
) {
    /**
     * Recomputed on each read, so 3 seats at 10.0 give 30.0.
     */
    val totalPrice: Double
        get() = seats.size * price
}
