/*
 * Exposes the city list and a count for a latitude and longitude pair as Resource-wrapped Flows.
 */
package app.location2

import app.city2.City
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

interface LocationApi {

    fun observeItems(): Flow<Resource<List<City>>>

    fun observeCountNear(latitude: Double, longitude: Double): Flow<Resource<Int>>
}
