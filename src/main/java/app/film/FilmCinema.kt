/*
 * Holds a cinema with its nested experiences; city and image may be null.
 */
package app.film

import app.city2.City

data class FilmCinema(
    val id: Int,
    val name: String,
    val experiences: List<FilmExperience>,
    val city: City?,
    val image: String?,
    val filterIsDisabled: Boolean,
)
