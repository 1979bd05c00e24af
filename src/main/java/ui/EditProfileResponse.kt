/*
 * Serializable wrapper that holds one required user entity under the key user.
 */
package ui

import app.user.UserEntity
import kotlinx.serialization.Serializable

@Serializable
data class EditProfileResponse(
	val user: UserEntity
)
