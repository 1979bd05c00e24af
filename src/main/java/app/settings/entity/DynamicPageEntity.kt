/*
 * Decodes an optional photo URL and optional content; either may be null.
 */
package app.settings.entity

import kotlinx.serialization.Serializable

@Serializable
data class DynamicPageEntity(
    val photoUrl: String?,
    val content: String?,
)
