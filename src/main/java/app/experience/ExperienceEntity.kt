/*
 * Holds one experience for kotlinx serialization, with nested specialties and films; only id and
 * name are non-null.
 */
package app.experience

import film.entities.FilmEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name stays the same whatever this class's Kotlin package is.
 */
@Serializable
@SerialName("com.selmeto.data.experience.entities.ExperienceEntity")
data class ExperienceEntity(
    val databaseId: Int?,
    val id: Int,
    val name: String,
    val cover: String?,
    val imageUrl: String?,
    val logo: String?,
    val description: String?,
    val specialties: List<ExperienceSpecialityEntity>?,
    val films: List<FilmEntity>?,
    val imagesList: List<String>?,
    val uniqueName: String?,
) {
    /**
     * Leaves specialties, films, imagesList and uniqueName null.
     */
    constructor(
        databaseId: Int?,
        id: Int,
        name: String,
        cover: String?,
        imageUrl: String?,
        logo: String?,
        description: String?,
    ) : this(databaseId, id, name, cover, imageUrl, logo, description, null, null, null, null)
}
