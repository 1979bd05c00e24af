package app.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for updating the user's city.
 */
@Serializable
@SerialName("com.example.data.user.requests.UpdateCityRequestBody")
data class UpdateCityRequestBody(
    val cityId: Int
)
