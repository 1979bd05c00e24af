/*
 * Non-suspending invoke returns the auth repository's resendOtp result unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository

class ObserveSessionUseCase(private val repository: AuthRepository) {
    operator fun invoke() = repository.resendOtp()
}
