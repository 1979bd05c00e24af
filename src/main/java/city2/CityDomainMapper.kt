/*
 * Converts a list of city entities into domain cities, one per entity, keeping their order.
 */
package city2

import app.city2.City
import city.CityEntity
import model.mapper.toCity

internal object CityDomainMapper : (
    List<CityEntity>,
) -> List<City> {
    override fun invoke(citiesEntities: List<CityEntity>): List<City> {
        return citiesEntities.map(CityEntity::toCity)
    }
}
