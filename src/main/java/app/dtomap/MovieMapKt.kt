/*
 * Assembles a Film by handing each nested part to its own mapper: toProvider, toAddress, toBadge,
 * toImage, toLink, toShow and toCinema. Null lists stay null here, rather than becoming empty as
 * in toCinema; only the title and the two flags get defaults.
 */
package app.dtomap

import app.film.Film
import app.film.FilmStatus
import film.entities.FilmEntity

/**
 * For example, five genres yield two badges, while a null genre list stays null.
 */
fun FilmEntity.toMovie(): Film =
    Film(
        id,
        title ?: "",
        rate?.toProvider(),
        FilmStatus.fromType(type),
        image,
        bookmark?.toAddress(),
        // only the first two genres are shown
        genres?.take(2)?.map { it.toBadge() },
        runTime,
        shareLink,
        synopsis,
        releaseDate,
        trailerUrl,
        subTitle,
        movieLang,
        directors?.map { it.toImage() },
        casts?.map { it.toLink() },
        experiances?.map { it.toShow() },
        hasReminder ?: false,
        filterIsDisabled ?: false,
        cinemas?.map { it.toCinema() },
        isAdvancedBooking,
        coverUrl,
        hasOffer,
    )
