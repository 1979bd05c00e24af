/*
 * Carries a new email address and an OTP code as one immutable value.
 */
package user.usecases

data class ChangeEmailUseCaseParams(val newEmail: String, val otpCode: String)
