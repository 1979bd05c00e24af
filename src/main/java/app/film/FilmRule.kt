/*
 * Holds one rule's id and text, as listed in FilmRate.rules.
 */
package app.film

data class FilmRule(
    val id: Int,
    val text: String
)
