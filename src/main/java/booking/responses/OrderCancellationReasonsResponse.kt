/*
 * Serializable wrapper holding a nullable list of order cancellation reason entities.
 */
package booking.responses

import booking.entities.OrderCancellationReasonEntity as OrderCancellationReason
import kotlinx.serialization.Serializable

@Serializable
data class OrderCancellationReasonsResponse(
    val data: List<OrderCancellationReason>?,
)
