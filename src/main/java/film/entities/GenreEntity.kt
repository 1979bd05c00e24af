/*
 * Serializable genre record: the id must be present, while name and both color strings may be
 * null.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.GenreEntity")
data class GenreEntity(
    val id: Int,
    val name: String?,
    val fontColor: String?,
    val backgroundColor: String?
)
