/*
 * Pulls the city entity list out of a cities response and returns it unchanged.
 */
package city2

import city.CityEntity
import responses.CitiesResponse

internal object CityEntityListMapper : (
    CitiesResponse,
) -> List<CityEntity> {
    override fun invoke(entities: CitiesResponse): List<CityEntity> {
        return entities.cities
    }
}
