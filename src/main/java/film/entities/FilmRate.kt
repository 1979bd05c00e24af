/*
 * Serializable rating: a required id with nullable title, colours, icon URL, description and rule
 * list.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FilmRateEntity")
data class FilmRate(
    val id: Int,
    val title: String?,
    val fontColor: String?,
    val backgroundColor: String?,
    val iconUrl: String?,
    val description: String?,
    val rules: List<FilmRule>?
) {

    /**
     * Prints as FilmRateEntity, matching the serial name, not the class name.
     */
    override fun toString(): String =
        "FilmRateEntity(id=$id, title=$title, fontColor=$fontColor, backgroundColor=$backgroundColor, iconUrl=$iconUrl, description=$description, rules=$rules)"
}
