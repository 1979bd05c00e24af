/*
 * Serializable wrapper around a film list; an absent films key decodes to an empty list.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderFilmsEntity")
data class FinderFilmsEntity(
    val films: List<FilmEntity> = emptyList()
)
