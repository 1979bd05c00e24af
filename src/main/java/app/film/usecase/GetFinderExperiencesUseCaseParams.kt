/*
 * Finder request for experiences, with the same six required fields as the cinema finder request.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderExperiencesUseCaseParams(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>
)
