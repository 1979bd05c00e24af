/*
 * Serializable enum of search item kinds, written on the wire as the upper-case SerialName values,
 * which toString also returns.
 */
package film.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.film.entities.FinderSearchTypeEntity")
enum class FinderSearchTypeEntity {
    @SerialName("FILM")
    Film,

    @SerialName("CINEMA")
    Cinema,

    @SerialName("EXPERIENCE")
    Experience;

    // Matches the serialized name of each entry
    override fun toString(): String = when (this) {
        // The when has no else branch, so a new entry cannot compile until it gets its own string
        // here.
        Film -> "FILM"
        Cinema -> "CINEMA"
        Experience -> "EXPERIENCE"
    }
}
