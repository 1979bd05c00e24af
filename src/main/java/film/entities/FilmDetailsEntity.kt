/*
 * Serializable pairing of a required FilmEntity with a nullable list of session dates.
 */
package film.entities

import app.entities.SessionDateEntity
import kotlinx.serialization.Serializable

@Serializable
data class FilmDetailsEntity (
    val film: FilmEntity,
    val sessionsDates: List<SessionDateEntity>?
) {
    companion object
}
