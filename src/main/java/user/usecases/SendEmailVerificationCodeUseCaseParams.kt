/*
 * The token defaults to null, which makes SendEmailVerificationCodeUseCase fall back to the
 * session token.
 */
package user.usecases

data class SendEmailVerificationCodeUseCaseParams(val email:String, val token: String? = null)
