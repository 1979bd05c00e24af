/*
 * Lists the resend-OTP control's states; Countdown carries its remaining time.
 */
package app.otp

sealed class ResendOtpState {
    object Initial : ResendOtpState()
    object Enabled : ResendOtpState()
    class Countdown(val time: Int) : ResendOtpState()
    object Loading : ResendOtpState()
}
