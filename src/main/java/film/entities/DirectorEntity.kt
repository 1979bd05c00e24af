/*
 * Serializable director record with a required integer id and nullable first name, last name and
 * image URL.
 */
package film.entities

import kotlinx.serialization.Serializable

@Serializable
data class DirectorEntity (
    val id : Int,
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?
) {
    companion object
}
