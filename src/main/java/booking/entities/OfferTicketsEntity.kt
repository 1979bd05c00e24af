/*
 * Pairs a requested ticket with the ticket an offer gives for it, and either side may be absent.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.entities.OfferTicketsEntity")
data class OfferTicketsEntity(
    @SerialName("requestedTicket") val requestedTicket: TicketEntity?,
    @SerialName("offerTicket") val offerTicket: TicketEntity?
)
