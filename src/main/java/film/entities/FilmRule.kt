/*
 * Serializable rule with a numeric id and non-null text, nested inside a rating's rule list.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FilmRuleEntity")
data class FilmRule(
    val id: Int,
    val text: String
) {

    override fun toString(): String = "FilmRuleEntity(id=$id, text=$text)"
}
