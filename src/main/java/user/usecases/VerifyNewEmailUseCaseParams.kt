/*
 * Holds the three strings that VerifyNewEmailUseCase forwards to changeEmail in declaration order.
 */
package user.usecases

data class VerifyNewEmailUseCaseParams(
    val newEmail: String,
    val code: String,
    val otpCode: String,
)
