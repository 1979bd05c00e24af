/*
 * Suspending invoke returns the auth repository's fetchCity result unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository

class ObserveCurrentUserUseCase(
    private val repository: AuthRepository,
) {
    suspend operator fun invoke() = repository.fetchCity()
}
