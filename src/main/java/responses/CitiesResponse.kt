package responses

import city.CityEntity
import kotlinx.serialization.Serializable

/**
 * The cities the backend serves.
 */
@Serializable
data class CitiesResponse(
    val cities: List<CityEntity>
)
