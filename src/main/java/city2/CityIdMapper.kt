/*
 * Reduces a city location response to its integer id alone.
 */
package city2

import responses.CityLocationResponse

internal object CityIdMapper : (
    CityLocationResponse,
) -> Int {
    override fun invoke(entities: CityLocationResponse): Int {
        return entities.id
    }
}
