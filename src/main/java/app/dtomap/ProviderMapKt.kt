package app.dtomap

import app.film.FilmRate
import film.entities.FilmRateEntity

/**
 * Null text fields become "" and null rules become an empty list. rateId passes through.
 */
fun FilmRateEntity.toProvider(): FilmRate =
    FilmRate(
        rateId,
        title ?: "",
        fontColor ?: "",
        backgroundColor ?: "",
        iconUrl ?: "",
        description ?: "",
        rules?.map { it.toTag() } ?: emptyList(),
    )
