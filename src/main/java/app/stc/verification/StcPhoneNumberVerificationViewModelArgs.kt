/*
 * Carries the route arguments used to resend the code and count down.
 */
package app.stc.verification

data class StcPhoneNumberVerificationViewModelArgs(
    val retryAfter: Int,
    val stcPaymentToken: String,
    val phoneNumber: String,
    val topUpId: Int?,
    val amount: Double?,
)
