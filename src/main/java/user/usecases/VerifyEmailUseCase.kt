/*
 * Passes the email, code and token from VerifyEmailOldUserUseCaseParams, by name, to the
 * repository's resetPassword and returns its flow of WrapperModel resources unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.WrapperModel
import kotlinx.coroutines.flow.Flow

class VerifyEmailUseCase(private val repository: AuthRepository) {
    suspend fun execute(params: VerifyEmailOldUserUseCaseParams): Flow<Resource<WrapperModel>> {
        return repository.resetPassword(
            email = params.email,
            verificationCode = params.code,
            token = params.token
        )
    }
}
