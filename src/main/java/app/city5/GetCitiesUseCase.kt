/*
 * Passes the location API's item flow through while keeping the user's stored city in step with
 * it. Each emitted result reaches the collector before the stored city is looked up and replaced.
 */
package app.city5

import app.auth.api.AuthRepository
import app.city2.City
import app.location2.LocationApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCitiesUseCase(
    private val cityRepository: LocationApi,
    private val userRepository: AuthRepository
) {
    suspend operator fun invoke(): Flow<Resource<List<City>>> {
        // The items flow is obtained when invoke runs, but nothing is collected until the returned
        // flow is collected.
        val items = cityRepository.observeItems()
        return flow {
            items.collect { result ->
                emit(result)
                // Keep the stored city in sync with the matching entry of the fresh list
                if (result is Resource.Success) {
                    val storedCity = userRepository.getCity()
                    // No update happens when the data is null or no entry shares the stored id.
                    val city = result.data?.find { it.id == storedCity?.id }
                    if (city != null) userRepository.updateCity(city)
                }
            }
        }
    }

}
