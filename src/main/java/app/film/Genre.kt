/*
 * Holds a genre's id and name, with font and background colours as strings.
 */
package app.film

data class Genre(
    val id: Int,
    val name: String,
    val fontColor: String,
    val backgroundColor: String
)
