/*
 * Serializable request body that carries the seat positions to share, under a fixed serial name
 * set by SerialName.
 */
package app.booking.requests

import booking.entities.SeatPositionEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.ShareSeatsPlanRequestBody")
data class ShareSeatsPlanRequestBody(
    val seats: List<SeatPositionEntity>
)
