/*
 * Builds a Genre from a GenreEntity; a null name becomes empty, and null colours become black text
 * on white.
 */
package app.dtomap

import app.film.Genre
import film.entities.GenreEntity

fun GenreEntity.toBadge(): Genre =
    Genre(
        id,
        name ?: "",
        fontColor ?: "#000000",
        backgroundColor ?: "#FFFFFF",
    )
