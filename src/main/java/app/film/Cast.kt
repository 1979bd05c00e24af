/*
 * Holds one cast member's id, first and last names and image URL.
 */
package app.film

data class Cast(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
)
