package film.responses

import film.entities.FilmExperienceEntity
import kotlinx.serialization.Serializable

/**
 * Experiences that show one film in a city on a date.
 */
@Serializable
data class FilmCinemasExperiencesResponse(
    val experiences: List<FilmExperienceEntity>
)
