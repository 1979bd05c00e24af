/*
 * Serializable response that wraps a single user entity.
 */
package ui

import app.user.UserEntity
import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailOldUserResponseEntity(
    val user: UserEntity,
)
