/*
 * Forwards a film, city, date and cinema-id filter to BookingApi.findSessions and returns its flow
 * of FilmExperience lists without change.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FilmExperience
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilterExperiencesUseCase(
    private val repository: BookingApi,
) {
    /**
     * An empty cinemasIds list reaches the repository as is; this method adds no checks.
     */
    fun execute(params: GetFilterExperiencesUseCaseParams): Flow<Resource<List<FilmExperience>>> {
        return repository.findSessions(
            filmId = params.filmId,
            cityId = params.cityId,
            date = params.date,
            cinemasIds = params.cinemasIds
        )
    }
}
