/*
 * Ticket type with a unit price and two quantities; both totals are recomputed on each read.
 */
package app.booking3

data class Ticket(
    val ticketTypeCode: String,
    val areaCategoryCode: String,
    val price: Double,
    val seatQuantity: Int,
    val offerQuantity: Int,
    val description: String?
) {
    /**
     * For example, price 8.5 and offerQuantity 2 give 17.0.
     */
    val offerTotal: Double
        get() = price * offerQuantity

    val totalPrice: Double
        get() = price * seatQuantity
}
