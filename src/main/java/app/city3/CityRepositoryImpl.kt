/*
 * Implements CityRepository by sending reads to CityListStore.getCities and saves to its
 * addCities, with no filtering or transformation.
 */
package app.city3

import app.city4.CityListStore
import city.CityEntity

class CityRepositoryImpl(private val cityDao: CityListStore) : CityRepository {
    override suspend fun getCities(): List<CityEntity> = cityDao.getCities()

    override suspend fun saveCities(cities: List<CityEntity>) {
        cityDao.addCities(cities)
    }
}
