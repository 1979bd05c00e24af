/*
 * Non-suspending invoke returns the auth repository's getCity result as is.
 */
package user.usecases

import app.auth.api.AuthRepository

class GetCurrentUserUseCase(
    private val repository: AuthRepository,
) {
    operator fun invoke() = repository.getCity()
}
