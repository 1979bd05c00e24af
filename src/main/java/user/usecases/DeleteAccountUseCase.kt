package user.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class DeleteAccountUseCase(private val repository: AuthRepository) {
    /**
     * Only the city from the params reaches setCity, passed as it is.
     */
    suspend fun execute(params: SetPreferredCityParams): Flow<Resource<Unit>>  {
        return repository.setCity(params.city)
    }
}
