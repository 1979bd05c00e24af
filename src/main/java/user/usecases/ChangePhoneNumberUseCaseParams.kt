/*
 * Carries a new phone number and an OTP code, both read by ChangeEmailUseCase.
 */
package user.usecases

data class ChangePhoneNumberUseCaseParams(val newPhone: String, val otpCode: String)
