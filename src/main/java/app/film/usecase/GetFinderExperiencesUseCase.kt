/*
 * Sends the same six finder fields to BookingApi.findSessionTimes and returns its flow of
 * FilmExperience lists, without mapping, caching or error handling of its own.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FilmExperience
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderExperiencesUseCase(
    private val repository: BookingApi,
) {
    /**
     * Errors reach the caller only through what the repository's flow emits, since this method
     * catches nothing.
     */
    fun execute(params: GetFinderExperiencesUseCaseParams): Flow<Resource<List<FilmExperience>>> {
        return repository.findSessionTimes(
            cityId = params.cityId,
            date = params.date,
            timeDuration = params.timeDuration,
            filmIds = params.filmIds,
            cinemasIds = params.cinemasIds,
            experienceIds = params.experienceIds
        )
    }
}
