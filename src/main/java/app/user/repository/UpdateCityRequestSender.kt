/*
 * Stores a city update locally: the chosen city is saved as an entity, then the user from the
 * server response.
 */
package app.user.repository

import app.city2.City
import model.mapper.toCityEntity
import ui.UpdateCityResponse

private class UpdateCityRequestSender(
    private val repository: UserRepositoryImpl,
    private val cityModel: City,
) {
    suspend fun invoke(city: UpdateCityResponse) {
        repository.localDataSource.saveCity(cityModel.toCityEntity())
        repository.localDataSource.saveUser(city.user)
    }
}
