package booking.responses

import kotlinx.serialization.Serializable

/**
 * @param url url of the ticket to be shared
 */
@Serializable
data class ShareTicketResponse(
    val url: String
)
