/*
 * Carries the new phone, code and otpCode that changePhone receives in that order.
 */
package user.usecases

data class VerifyNewPhoneNumberUseCaseParams(
    val newPhone: String,
    val code: String,
    val otpCode: String
)
