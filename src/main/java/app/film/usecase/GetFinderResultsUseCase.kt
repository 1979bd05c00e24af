/*
 * Fetches one page of finder results by passing the requested page number and every filter field
 * to the booking API. It returns that API's flow of resource-wrapped film pages unchanged.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderResultsUseCase(
    private val repository: BookingApi
) {
    /**
     * nextPage becomes pageNumber; no validation, caching or mapping happens here.
     */
    fun execute(params: GetFinderResultsUseCaseParams): Flow<Resource<Page<Film>>> = repository.findFilmPage(
        pageNumber = params.nextPage,
        cityId = params.cityId,
        date = params.date,
        timeDuration = params.timeDuration,
        filmIds = params.filmIds,
        cinemasIds = params.cinemasIds,
        experienceIds = params.experienceIds
    )
}
