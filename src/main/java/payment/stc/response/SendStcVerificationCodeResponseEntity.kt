/*
 * Serializable response with a checkout payment context and retry delay; SerialName pins the
 * serialized class name.
 */
package payment.stc.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.payment.stc_payment.responses.SendStcVerificationCodeResponseEntity")
data class SendStcVerificationCodeResponseEntity(
    val checkoutPaymentContext: String,
    val retryAfter: Int
)
