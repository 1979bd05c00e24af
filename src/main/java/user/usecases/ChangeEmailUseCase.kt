/*
 * Passes newPhone and otpCode from ChangePhoneNumberUseCaseParams to the repository's
 * requestPhoneChange and returns its flow of RequestOtpResponse resources unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.RequestOtpResponse
import kotlinx.coroutines.flow.Flow

class ChangeEmailUseCase(private val repository: AuthRepository) {
    suspend fun execute(params: ChangePhoneNumberUseCaseParams): Flow<Resource<RequestOtpResponse>> {
        return repository.requestPhoneChange(params.newPhone, params.otpCode)
    }
}
