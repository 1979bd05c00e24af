/*
 * These are the same filters as GetFinderFilmsUseCaseParams plus nextPage, the page number sent to
 * the booking API.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderResultsUseCaseParams(
    val nextPage: Int,
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
