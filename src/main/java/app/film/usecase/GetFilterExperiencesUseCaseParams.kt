/*
 * Inputs for the experience filter; every field is required, though cinemasIds may be empty.
 */
package app.film.usecase

import java.time.LocalDateTime

data class GetFilterExperiencesUseCaseParams(
    val filmId: Int,
    val cityId: Int,
    val date: LocalDateTime,
    val cinemasIds: List<Int>
)
