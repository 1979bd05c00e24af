/*
 * Holds the same six required finder fields as the cinema and experience finder requests: city,
 * date, DayPeriod and three id lists.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class RecentlySearchedUseCaseParams(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
