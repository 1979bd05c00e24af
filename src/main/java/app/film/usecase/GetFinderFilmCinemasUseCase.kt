/*
 * Asks BookingApi.getBookingSummary for one film's cinemas, passing film, city, date, DayPeriod
 * and the cinema and experience filters, and returns a flow holding a single CinemaList.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.CinemaList
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderFilmCinemasUseCase(
    private val repository: BookingApi,
) {
    /**
     * A single filmId takes the place of a filmIds list, so this query always concerns exactly one
     * film.
     */
    fun execute(params: GetFinderFilmCinemasUseCaseParams): Flow<Resource<CinemaList>> {
        return repository.getBookingSummary(
            filmId = params.filmId,
            cityId = params.cityId,
            date = params.date,
            timeDuration = params.timeDuration,
            cinemasIds = params.cinemasIds,
            experienceIds = params.experienceIds
        )
    }
}
