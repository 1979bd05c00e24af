/*
 * Holds a stcPaymentToken together with an integer retryAfter; data-class equality compares both.
 */
package app.payment

data class SendStcVerificationCodeResponse(
    val stcPaymentToken: String,
    val retryAfter: Int
)
