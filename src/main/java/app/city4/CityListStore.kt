package app.city4

import city.CityEntity

interface CityListStore {
    fun getCities(): List<CityEntity>

    fun addCities(cities: List<CityEntity>)
    fun clearCities()

    /**
     * Runs clearCities before adding, so its effects precede the new list.
     */
    fun replaceCities(cities: List<CityEntity>) {
        clearCities()
        addCities(cities)
    }
}
