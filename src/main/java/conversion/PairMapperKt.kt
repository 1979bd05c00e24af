/*
 * Builds the domain verification-code response from the entity, copying checkoutPaymentContext and
 * retryAfter unchanged.
 */
package conversion

import app.payment.SendStcVerificationCodeResponse
import payment.stc.response.SendStcVerificationCodeResponseEntity

fun SendStcVerificationCodeResponseEntity.toSendStcVerificationCodeResponse() =
    SendStcVerificationCodeResponse(this@toSendStcVerificationCodeResponse.checkoutPaymentContext, retryAfter)
