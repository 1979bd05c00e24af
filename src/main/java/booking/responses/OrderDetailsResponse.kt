/*
 * Serializable wrapper carrying a single non-null order entity for order details.
 */
package booking.responses

import booking.entities.OrderEntity
import kotlinx.serialization.Serializable

@Serializable
data class OrderDetailsResponse(
    val order: OrderEntity,
)
