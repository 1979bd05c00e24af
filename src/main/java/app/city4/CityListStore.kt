package app.city4

import city.CityEntity

interface CityListStore {
    var cities: List<CityEntity>

    fun addCities(cities: List<CityEntity>)
    fun clearCities()

    /**
     * Runs clearCities before assigning, so its effects precede the new list.
     */
    fun replaceCities(cities: List<CityEntity>) {
        clearCities()
        this.cities = cities
    }
}
