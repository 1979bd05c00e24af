/*
 * Serializable seat location with area, row and column indexes plus an optional column label.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class SeatPositionEntity(val areaNumber: Int, val rowIndex: Int, val columnIndex: Int, val columnDisplay: String?)
