/*
 * Same fields as Cast but a separate type, used for Film's directors.
 */
package app.film

data class Director(
    val id: Int,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
)
