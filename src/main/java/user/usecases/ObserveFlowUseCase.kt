/*
 * Passes the code from VerifyOtpUseCaseParams to the repository's verifyOtp and returns that flow
 * of Unit resources unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class ObserveFlowUseCase(private val repository: AuthRepository) {
    fun execute(params: VerifyOtpUseCaseParams): Flow<Resource<Unit>> {
        return repository.verifyOtp(params.code)

    }
}
