package responses

import kotlinx.serialization.Serializable

/**
 * Body of GET v1/cities/nearest: the id of the nearest city.
 */
@Serializable
data class CityLocationResponse(
    val id: Int
)
