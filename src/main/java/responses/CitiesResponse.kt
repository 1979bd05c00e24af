package responses

import city.CityEntity
import kotlinx.serialization.Serializable

/**
 * Body of GET v1/cities.
 */
@Serializable
data class CitiesResponse(
    val cities: List<CityEntity>
)
