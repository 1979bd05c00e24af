/*
 * Builds a FilmRate from its entity, which is imported as FilmRateEntity. Null strings become
 * empty and null rules become an empty list; each rule is mapped with toTag.
 */
package app.dtomap

import app.film.FilmRate
import film.entities.FilmRate as FilmRateEntity

fun FilmRateEntity.toProvider(): FilmRate =
    FilmRate(
        id,
        title ?: "",
        fontColor ?: "",
        backgroundColor ?: "",
        iconUrl ?: "",
        description ?: "",
        rules?.map { it.toTag() } ?: emptyList(),
    )
