/*
 * Returns the repository's getCountryCodes flow unchanged, typed as Resource of
 * RequestOtpResponse; invoke is suspend but only delegates.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.RequestOtpResponse
import kotlinx.coroutines.flow.Flow

class UserSessionUseCase(
    private val repository: AuthRepository
) {
    suspend operator fun invoke(): Flow<Resource<RequestOtpResponse>> {
        return repository.getCountryCodes()
    }
}
