/*
 * Serializable wrapper around a list of cinema entries; the list defaults to empty when omitted
 * from input.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderCinemasEntity")
data class FinderCinemas(
    val cinemas: List<FilmCinemaEntity> = emptyList()
) {

    override fun toString(): String = "FinderCinemasEntity(cinemas=$cinemas)"
}
