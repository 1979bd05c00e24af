/*
 * Requests an email change by passing the params' newEmail and otpCode to the repository and
 * returning its flow unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class UserQueryUseCase(
    private val repository: AuthRepository
) {
    operator fun invoke(params: ChangeEmailUseCaseParams): Flow<Resource<Unit>> {
        return repository.requestEmailChange(params.newEmail, params.otpCode)
    }
}
