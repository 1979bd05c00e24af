/*
 * Search inputs for GetFinderSearchResultsUseCase; the same filters as
 * GetFinderTotalResultCountUseCaseParams, plus the free-text term.
 */
package app.film.usecase

import app.film.DayPeriod
import java.time.LocalDateTime

data class GetFinderSearchResultsUseCaseParams(
    val term: String,
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val filmIds: List<Int>,
    val cinemasIds: List<Int>,
    val experienceIds: List<Int>,
)
