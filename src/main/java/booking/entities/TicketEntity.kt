/*
 * A ticket type and area category with a price; quantities and description may be null.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class TicketEntity(
    val ticketTypeCode: String,
    val areaCategoryCode: String,
    val price: Double,
    val seatQuantity: Int?,
    val offerQuantity: Int?,
    val description: String?
)
