/*
 * Forwards a film, city, date and experience-id filter to BookingApi.findExperienceSessions and
 * returns its Resource flow of FilmCinema lists unchanged.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FilmCinema
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilterCinemasUseCase(
    private val repository: BookingApi,
) {
    /**
     * An empty experienceIds list is forwarded as given; nothing is defaulted here.
     */
    fun execute(params: GetFilterCinemasUseCaseParams): Flow<Resource<List<FilmCinema>>> {
        return repository.findExperienceSessions(
            filmId = params.filmId,
            cityId = params.cityId,
            date = params.date,
            experienceIds = params.experienceIds
        )
    }
}
