/*
 * Takes no input and returns the repository's sendOtp flow unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class UserFlowUseCase(
    private val repository: AuthRepository
) {
    operator fun invoke(): Flow<Resource<Unit>> {
        return repository.sendOtp()
    }
}
