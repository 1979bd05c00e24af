/*
 * Forwards the request's latitude and longitude to the location API and returns its count flow
 * unchanged.
 */
package app.city5

import app.location2.LocationApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetCitiesPageUseCase(private val repository: LocationApi) {
    operator fun invoke(params: GeoLocationRequest): Flow<Resource<Int>> =
        repository.observeCountNear(latitude = params.latitude, longitude = params.longitude)
}
