/*
 * Invoke forwards newEmail, code and otpCode, in that order, to changeEmail and returns its
 * result.
 */
package user.usecases

import app.auth.api.AuthRepository

class VerifyNewEmailUseCase(private val repository: AuthRepository) {
    operator fun invoke(params: VerifyNewEmailUseCaseParams) = repository.changeEmail(
        params.newEmail,
        params.code,
        params.otpCode
    )
}
