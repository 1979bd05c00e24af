/*
 * Builds FilmDetails from the film, mapped with toMovie, and the session dates, mapped with
 * toSessionDate; null dates become an empty list.
 */
package app.dtomap

import app.film.FilmDetails
import app.showing.toSessionDate
import film.entities.FilmDetailsEntity

fun FilmDetailsEntity.toShowtimeGroup(): FilmDetails =
    FilmDetails(
        film.toMovie(),
        sessionsDates?.map { it.toSessionDate() } ?: listOf(),
    )
