/*
 * Wraps a FilmCinemasListEntity's cinemas, each mapped with toCinema, in a CinemaList; null
 * cinemas give an empty list.
 */
package app.dtomap

import app.film.CinemaList
import film.entities.FilmCinemasListEntity

fun FilmCinemasListEntity.toCinemaList(): CinemaList =
    CinemaList(
        cinemas?.map { it.toCinema() } ?: listOf()
    )
