/*
 * Holds a rating with colours and icon as strings, plus its FilmRule list.
 */
package app.film

data class FilmRate(
    val id: Int,
    val title: String,
    val fontColor: String,
    val backgroundColor: String,
    val icon: String,
    val description: String,
    val rules: List<FilmRule>,
)
