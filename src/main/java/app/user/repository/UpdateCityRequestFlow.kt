/*
 * Sends the chosen city's id to the server as the preferred city and converts the response through
 * toResult.
 */
package app.user.repository

import app.city2.City
import app.pagination.Resource
import ui.UpdateCityResponse

private class UpdateCityRequestFlow(
    private val repository: UserRepositoryImpl,
    private val city: City,
) {
    suspend fun invoke(): Resource<UpdateCityResponse> =
        repository.remoteDataSource.setPreferredCity(city.id).toResult()
}
