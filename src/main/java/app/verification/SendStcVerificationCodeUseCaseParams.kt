/*
 * Bundles the inputs for sending a verification code; only the order type and phone number are
 * required.
 */
package app.verification

import app.payment.TopUpOrderType

data class SendStcVerificationCodeUseCaseParams(
    val verificationCodeType: TopUpOrderType,
    val phoneNumber: String,
    val orderId: String? = null,
    val topUpId: Int? = null,
    val amount: Double? = null
)
