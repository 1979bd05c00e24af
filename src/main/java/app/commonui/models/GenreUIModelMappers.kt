/*
 * Converts between the UI genre model and the domain Genre, copying all four fields unchanged by
 * name.
 */
package app.commonui.models

import app.film.Genre

fun GenreUIModel.toDomainGenre(): Genre = Genre(
    id = id,
    name = name,
    fontColor = fontColor,
    backgroundColor = backgroundColor
)


fun Genre.toGenreUIModel(): GenreUIModel = GenreUIModel(
    id = id,
    name = name,
    fontColor = fontColor,
    backgroundColor = backgroundColor
)
