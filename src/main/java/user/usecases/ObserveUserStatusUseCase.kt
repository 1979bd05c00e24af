/*
 * Looks up a user by the integer id in UpdateCommunicationLanguageUseCaseParams through
 * getUserById, returning its flow of User resources.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.user.model.User
import kotlinx.coroutines.flow.Flow

class ObserveUserStatusUseCase(private val repository: AuthRepository) {
    fun execute(params: UpdateCommunicationLanguageUseCaseParams): Flow<Resource<User>> {
        return repository.getUserById(params.id)
    }
}
