/*
 * Registers a user by forwarding the names, email, birth date, gender and image URL in
 * SkipEmailVerificationUseCaseParams to registerUser.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class ObserveProfileUseCase (
    private val repository: AuthRepository
){
    fun execute(params: SkipEmailVerificationUseCaseParams): Flow<Resource<Unit>> {
         // Arguments are positional, so reordering them would silently swap same-typed values such
         // as firstName and lastName.
         return repository.registerUser(
            params.firstName,
            params.lastName,
            params.email,
            params.dateOfBirth,
            params.gender,
            params.profileImageUrl
        )
    }

}
