/*
 * Checks the new phone number before handing the change to the repository's changePhone flow.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VerifyNewPhoneNumberUseCase(private val repository: AuthRepository) {
    operator fun invoke(params: VerifyNewPhoneNumberUseCaseParams): Flow<Resource<Unit>> =
        when {
            // isBlank also rejects whitespace-only input such as "  ", so the repository is not
            // called and the flow emits just one Resource.Error.
            params.newPhone.isBlank() -> flow { emit(Resource.Error()) }
            else -> repository.changePhone(params.newPhone, params.code, params.otpCode)
        }
}
