/*
 * Filter set for GetFinderTotalResultCountUseCase, with each field passed by name to
 * countAvailability; there is no search term.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderTotalResultCountUseCaseParams(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>,
)
