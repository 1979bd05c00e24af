/*
 * Suspending invoke returns the auth repository's getUserSettings result unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository

class GetPhoneStatusUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke() = repository.getUserSettings()
}
