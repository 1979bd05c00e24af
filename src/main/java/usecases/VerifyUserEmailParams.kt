package usecases

/**
 * The code the user received to verify their email address.
 */
data class VerifyUserEmailParams(val otpCode: String)
