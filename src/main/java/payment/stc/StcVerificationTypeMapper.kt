/*
 * Maps each TopUpOrderType to the STC request type of the same name, without a fallback branch.
 */
package payment.stc

import app.payment.TopUpOrderType
import payment.stc.request.StcVerificationCodeType

fun TopUpOrderType.toPaymentType(): StcVerificationCodeType =
    when (this) {
        TopUpOrderType.Order -> StcVerificationCodeType.Order
        TopUpOrderType.TopUp -> StcVerificationCodeType.TopUp
    }
