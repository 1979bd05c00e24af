/*
 * Serializable body asking for an offer calculation, pairing a list of ticket inputs with their
 * session and order ids.
 */
package app.booking.requests

import booking.entities.TicketInputEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.OfferCalculationRequestBody")
data class OfferCalculationRequestBody(
    val tickets: List<TicketInputEntity>,
    val sessionId: Int,
    val orderId: String
) {
    companion object
}
