/*
 * Serializable payment result: the order plus an optional message, redirect with its type, and
 * success and failure links.
 */
package booking.responses

import app.entities.RedirectType
import booking.entities.OrderEntity
import kotlinx.serialization.Serializable

@Serializable
data class PayOrderResponse(
    val order: OrderEntity,
    val message: String?,
    val redirect: String?,
    val redirectType: RedirectType?,
    val successLink: String?,
    val failureLink: String?,
)
