/*
 * Serializable wrapper that returns the order after its seats are set.
 */
package booking.responses

import booking.entities.OrderEntity
import kotlinx.serialization.Serializable

@Serializable
data class SetSeatsResponse(
    val order: OrderEntity
)
