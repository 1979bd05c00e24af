/*
 * Serializable seat combining a position, a disabled flag and a style that defaults to Empty.
 */
package booking.entities

import kotlinx.serialization.Serializable

@Serializable
data class SeatEntity(
    val position: SeatPositionEntity,
    val isDisabled: Boolean,
    val seatStyle: SeatStyleEntity = SeatStyleEntity.Empty
)
