/*
 * Sends every EditProfileUseCaseParams field to the repository's updateProfileWithAvatar and
 * returns its flow of User resources; null birth date, gender, avatar or image pass through
 * unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.User
import kotlinx.coroutines.flow.Flow

class ObserveCompleteProfileUseCase(private val repository: AuthRepository) {
    fun execute(params: EditProfileUseCaseParams): Flow<Resource<User>> {
        // These arguments are positional, so their order must match updateProfileWithAvatar's
        // parameter list.
        return repository.updateProfileWithAvatar(
            params.firstName,
            params.lastName,
            params.dateOfBirth,
            params.gender,
            params.avatar,
            params.image
        )
    }
}
