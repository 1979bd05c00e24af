/*
 * Suspend contract for reading and saving lists of CityEntity records.
 */
package app.city3

import city.CityEntity

interface CityRepository {
    suspend fun getCities(): List<CityEntity>

    suspend fun saveCities(cities: List<CityEntity>)
}
