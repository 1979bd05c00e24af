/*
 * Checks a phone number through the repository. An empty or whitespace-only number skips the
 * repository, and the flow emits one Resource.Error built with its default arguments.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.RequestOtpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RequestOtpUseCase(
    private val repository: AuthRepository
) {
    suspend operator fun invoke(
        params: RequestOtpParams
    ): Flow<Resource<RequestOtpResponse>> = if (params.phoneNumber.isBlank()) flow {
        emit(Resource.Error())
    } else repository.checkPhoneNumber(params.phoneNumber)
}
