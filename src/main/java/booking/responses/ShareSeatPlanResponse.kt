package booking.responses

import kotlinx.serialization.Serializable

/**
 * @param url url of the seat plan to be shared
 */
@Serializable
data class ShareSeatPlanResponse(
    val url: String
)
