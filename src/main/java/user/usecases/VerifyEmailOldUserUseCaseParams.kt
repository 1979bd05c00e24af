/*
 * Immutable value that groups an email, a code and a token string.
 */
package user.usecases

data class VerifyEmailOldUserUseCaseParams(
    val email: String,
    val code: String,
    val token: String
)
