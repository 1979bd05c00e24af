/*
 * Creates an account by forwarding every VerifyEmailCompleteProfileUseCaseParams field, with the
 * verification code last, to the repository's createAccount, and returns its flow of User
 * resources.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.User
import kotlinx.coroutines.flow.Flow

class UpdateProfileUseCase(private val repository: AuthRepository) {
    fun execute(params: VerifyEmailCompleteProfileUseCaseParams): Flow<Resource<User>> {
        // Arguments are positional, so their order must follow createAccount's parameters.
        return repository.createAccount(
            params.firstName,
            params.lastName,
            params.email,
            params.dateOfBirth,
            params.gender,
            params.profileImageUrl,
            params.code
        )
    }
}
