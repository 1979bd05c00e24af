/*
 * Finder request for a single film: its id plus city, date, DayPeriod and cinema and experience id
 * lists.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderFilmCinemasUseCaseParams(
    val filmId: Int,
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
