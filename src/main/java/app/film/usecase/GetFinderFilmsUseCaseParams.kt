/*
 * Bundles finder filters: a city, a date-time, a day period, and id lists for films, cinemas and
 * experiences.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderFilmsUseCaseParams(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
