/*
 * Finder request for cinemas: a city, a date, a DayPeriod and film, cinema and experience id
 * lists, all required.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderCinemasUseCaseParams(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
