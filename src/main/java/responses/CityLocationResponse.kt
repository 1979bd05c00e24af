package responses

import kotlinx.serialization.Serializable

/**
 * The city nearest to a location, by id.
 */
@Serializable
data class CityLocationResponse(
    val id: Int
)
