/*
 * Maps cinemas between FilmCinema entities and FilmCinemaUIModel.
 */
package app.commonui.models

import app.film.FilmCinema

/**
 * Fields the UI model lacks become an empty list, null and false, so entity-to-UI-to-entity round
 * trips drop them.
 */
fun FilmCinemaUIModel.toFilmCinemaEntity(): FilmCinema = FilmCinema(
    id,
    name,
    emptyList(),
    city?.toCity(),
    null,
    false
)

fun FilmCinema.toFilmCinemaUIModel(): FilmCinemaUIModel = FilmCinemaUIModel(
    id,
    name,
    city?.toCityUIModel()
)
