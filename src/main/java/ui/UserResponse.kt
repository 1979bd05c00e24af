/*
 * Serializable envelope carrying one user entity, which must be present when decoding.
 */
package ui

import app.user.UserEntity
import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
	val user: UserEntity
)
