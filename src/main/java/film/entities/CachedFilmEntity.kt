/*
 * Pairs a film with the city id and type string it was stored under.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.CachedFilmEntity")
data class CachedFilmEntity(
    val id: Int = 0,
    val cityId: Int,
    val type: String,
    val filmEntity: FilmEntity
) {

}
