/*
 * Serializable wrapper for experience entries; a missing list deserializes as empty, and toString
 * uses the Entity-suffixed serial name.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderExperiencesEntity")
data class FinderExperiences(
    val experiences: List<FilmExperienceEntity> = emptyList()
) {

    override fun toString(): String = "FinderExperiencesEntity(experiences=$experiences)"
}
