/*
 * Holds an email, a verification code and a token, all required, for
 * VerifyChangeEmailOldUserUseCase.
 */
package user.usecases

data class VerifyChangeEmailOldUserUseCaseParams(val email: String, val code: String, val token: String)
