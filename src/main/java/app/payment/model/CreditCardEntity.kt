/*
 * Holds one saved card as a serializable record of holder, expiry, last four digits, BIN and
 * brand; isMada alone is nullable.
 */
package app.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.payment.entities.CreditCardEntity")
data class CreditCardEntity(
    val id: Int,
    val name: String,
    val cardHolder: String,
    val expiryMonth: String,
    val expiryYear: String,
    val last4: String,
    val bin: String,
    val scheme: CreditCardBrand,
    val isDefault: Boolean,
    val isMada: Boolean?,
)
