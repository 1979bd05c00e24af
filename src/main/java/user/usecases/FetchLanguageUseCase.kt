/*
 * Calls the repository's fetchProfile with no arguments and returns its flow of Unit resources
 * unchanged.
 */
package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class FetchLanguageUseCase(private val repository: AuthRepository) {
    suspend fun execute(): Flow<Resource<Unit>> {
        return repository.fetchProfile()
    }
}
