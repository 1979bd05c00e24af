/*
 * Serializable body for adding a card; only name, isDefault and save must be set, and every other
 * field may be null.
 */
package app.payment.requests

import kotlinx.serialization.Serializable

@Serializable
data class AddCreditCardRequestBody(
    val name: String,
    val token: String?,
    val checkId: String?,
    val lannotixToken: String?,
    val isDefault: Boolean,
    val save: Boolean,
    val orderId: String?,
    val topUpId: Int?,
    val bh6: String?,
    val bh8: String?,
)
