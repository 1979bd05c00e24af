/*
 * Carries the starting retry delay in seconds, the payment token, the phone number and the order
 * id for the OTP view model.
 */
package app.booking.otp

data class StcPhoneNumberVerificationBookingViewModelArgs(
    val retryAfter: Int,
    val stcPaymentToken: String,
    val phoneNumber: String,
    val orderId: String
)
