/*
 * Holds a serializable bookmark label: an id and name shown with font and background color
 * strings.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.BookMarkEntity")
data class BookMarkEntity(
    val id: Int,
    val name: String,
    val fontColor: String,
    val backgroundColor: String
) {
}
