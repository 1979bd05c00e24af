/*
 * Builds a FilmCinema from a FilmCinemaEntity, mapping experiences with toShow and the city with
 * toCity. A null name becomes empty, null experiences become an empty list, and a null
 * filterIsDisabled becomes false.
 */
package app.dtomap

import app.film.FilmCinema
import film.entities.FilmCinemaEntity
import model.mapper.toCity

fun FilmCinemaEntity.toCinema(): FilmCinema =
    FilmCinema(
        id,
        name ?: "",
        experiences?.map { it.toShow() } ?: emptyList(),
        city?.toCity(),
        image,
        filterIsDisabled ?: false,
    )
