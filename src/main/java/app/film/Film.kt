/*
 * Holds one film's details; only id, title, hasReminder and filterIsDisabled are non-null, so any
 * other field may be missing.
 */
package app.film

import java.time.LocalDateTime

/**
 * Lists such as genres, casts and cinemas are nullable, so callers must handle both null and
 * empty.
 */
data class Film(
    val id: Int,
    val title: String,
    val rate: FilmRate?,
    val type: FilmStatus?,
    val image: String?,
    val bookMark: BookMark?,
    val genres: List<Genre>?,
    val runTime: Int?,
    val shareLink: String?,
    val synopsis: String?,
    val releaseDate: LocalDateTime?,
    val trailerUrl: String?,
    val subTitle: String?,
    val movieLang: String?,
    val directors: List<Director>?,
    val casts: List<Cast>?,
    val experiences: List<FilmExperience>?,
    val hasReminder: Boolean,
    val filterIsDisabled: Boolean,
    val cinemas: List<FilmCinema>?,
    val isAdvancedBooking: Boolean?,
    val coverUrl: String?,
    val hasOffer: Boolean?,
)
