/*
 * Serializable avatar record holding a numeric id and its URL string.
 */
package app.avatar

import kotlinx.serialization.Serializable

@Serializable
data class AvatarEntity(
    val id: Int, val url: String
)
