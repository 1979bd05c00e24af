/*
 * Describes a cast member; names and image URL are nullable, so decoding accepts missing values.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.CastEntity")
data class CastEntity(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?
) {

}
