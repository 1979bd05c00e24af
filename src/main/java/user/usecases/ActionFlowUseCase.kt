/*
 * Forwards the code from a ChangeEmailCodeRequest to the repository's verifyCode and returns that
 * flow of Unit resources unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class ActionFlowUseCase(private val repository: AuthRepository) {
    fun execute(data: ChangeEmailCodeRequest): Flow<Resource<Unit>>  {
        return repository.verifyCode(data.code)
    }
}
