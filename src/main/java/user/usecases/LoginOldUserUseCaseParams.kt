/*
 * Holds the email and token that LoginOldUserUseCase passes to verifyEmailLink.
 */
package user.usecases

data class LoginOldUserUseCaseParams(
    val email: String,
    val token: String
)
