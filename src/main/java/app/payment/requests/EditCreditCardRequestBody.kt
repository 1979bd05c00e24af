/*
 * Serializable edit body for a card; name and isDefault are both required and neither may be null.
 */
package app.payment.requests

import kotlinx.serialization.Serializable

@Serializable
data class EditCreditCardRequestBody(
    val name: String,
    val isDefault: Boolean
)
