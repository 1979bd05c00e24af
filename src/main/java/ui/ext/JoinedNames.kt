/*
 * Joins experience names with a comma and space, with none after the last: "A, B".
 */
package ui.ext

import app.film.FilmCinema
import app.film.FilmExperience

fun FilmCinema.joinNames() = experiences.foldIndexed("") { index: Int, str: String, item: FilmExperience ->
    str + item.name + if (index != experiences.size - 1) ", " else ""
}
