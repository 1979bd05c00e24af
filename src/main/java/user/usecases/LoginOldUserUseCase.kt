/*
 * Suspending invoke passes the params' email, then its token, to the repository's verifyEmailLink.
 */
package user.usecases

import app.auth.api.AuthRepository

class LoginOldUserUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(params: LoginOldUserUseCaseParams) =
        repository.verifyEmailLink(params.email, params.token)
}
