/*
 * Describes a film experience decoded with kotlinx.serialization; every property except id is
 * nullable, and its sessions list holds FilmExperienceSessionEntity items.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key isDisabled is read into filterIsDisabled, so the Kotlin name differs from the wire
 * name.
 */
@Serializable
public data class FilmExperienceEntity(
    public val id: Int,
    public val name: String?,
    public val description: String?,
    public val logo: String?,
    public val cover: String?,
    public val imageUrl: String?,
    public val sessions: List<FilmExperienceSessionEntity>?,
    @SerialName("isDisabled") public val filterIsDisabled: Boolean?,
    public val imagesList: List<String>?,
    public val uniqueName: String?,
) {
    public companion object
}
