/*
 * Serializable wrapper whose only field is a required user entity.
 */
package ui

import app.user.UserEntity
import kotlinx.serialization.Serializable

@Serializable
data class UpdateCityResponse(
    val user: UserEntity
)
