package booking.entities

import kotlinx.serialization.Serializable

/**
 * SeatEntity must also be serializable, or this class fails to compile.
 */
@Serializable
data class TicketInputEntity(
    val ticketTypeCode: String,
    val areaCategoryCode: String,
    val seats: List<SeatEntity>,
    val description: String,
    val price: Double
)
