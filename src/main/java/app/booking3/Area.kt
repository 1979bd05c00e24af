/*
 * Immutable seating area: its ticket, seat rows, seat count and grid dimensions.
 */
package app.booking3

data class Area(
    val description: String,
    val numberOfSeats: Int,
    val ticket: app.booking3.Ticket,
    val rows: List<app.booking3.AreaRow>,
    val rowCount: Int,
    val columnCount: Int,
)
