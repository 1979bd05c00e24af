/*
 * Serializable wrapper around a nullable list of FilmCinemaEntity records.
 */
package film.entities

import kotlinx.serialization.Serializable

@Serializable
data class FilmCinemasListEntity (
    val cinemas: List<FilmCinemaEntity>?
) {
    companion object
}
