package user.usecases

/**
 * The phone number to send the sign-in OTP to.
 */
data class RequestOtpParams(val phoneNumber: String)
