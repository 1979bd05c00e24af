/*
 * Serializable request body that sends a session, an optional offer and the tickets to set;
 * SerialName fixes its serial name.
 */
package app.booking.requests

import booking.entities.TicketInputEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.SetSeatsRequestBody")
data class SetSeatsRequestBody(
    val sessionId: Int,
    val offerId: String?,
    val tickets: List<TicketInputEntity>
)
