/*
 * Serializable seating area whose seats are grouped into rows; the row and column counts are
 * stored as separate fields.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class AreaEntity(
    val description: String,
    val numberOfSeats: Int,
    val ticket: TicketEntity,
    val rows: List<AreaRowEntity>,
    val rowCount: Int,
    val columnCount: Int,
)
