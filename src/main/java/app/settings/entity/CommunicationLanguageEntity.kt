/*
 * Decodes an integer id and an optional language string; a missing id fails decoding.
 */
package app.settings.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationLanguageEntity(
    @SerialName("id") val id: Int,
    val language: String?,
)
