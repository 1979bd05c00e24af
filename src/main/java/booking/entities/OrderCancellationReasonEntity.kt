/*
 * Decodes a cancellation reason as an integer id paired with its display title.
 */
package booking.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.booking.entities.OrderCancellationReasonEntity")
data class OrderCancellationReasonEntity (
    @SerialName("id") val id: Int,
    @SerialName("title") val title: String,
)
