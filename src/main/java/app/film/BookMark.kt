/*
 * Holds a bookmark's id and title with two colors kept as strings.
 */
package app.film

data class BookMark(
    val id: Int,
    val title: String,
    val fontColor: String,
    val backgroundColor: String,
)
