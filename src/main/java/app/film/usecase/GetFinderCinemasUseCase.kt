/*
 * Sends a city, date, DayPeriod and three id lists to BookingApi.findShowtimes and hands back its
 * flow of FilmCinema lists; each params field maps one-to-one onto a named argument.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FilmCinema
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderCinemasUseCase(
    private val repository: BookingApi,
) {
    /**
     * No argument is derived or defaulted here, so an empty list reaches the repository as an
     * empty list.
     */
    fun execute(params: GetFinderCinemasUseCaseParams): Flow<Resource<List<FilmCinema>>> {
        return repository.findShowtimes(
            cityId = params.cityId,
            date = params.date,
            timeDuration = params.timeDuration,
            filmIds = params.filmIds,
            cinemasIds = params.cinemasIds,
            experienceIds = params.experienceIds
        )
    }
}
