/*
 * Serializable guest contact details for adding a credit card, and the explicit serial name stays
 * fixed if the class is renamed or moved.
 */
package app.payment.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.requests.InitAddCreditCardGuestUserRequestBody")
data class InitAddCreditCardGuestUserRequestBody(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phonenumber: String,
)
