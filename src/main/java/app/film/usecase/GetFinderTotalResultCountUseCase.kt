/*
 * Sends the finder filters to BookingApi.countAvailability and returns its Flow<Resource<Int>>
 * unchanged; it takes the same filters as the search use case, but no term.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderTotalResultCountUseCase(
    private val repository: BookingApi
) {
    operator fun invoke(params: GetFinderTotalResultCountUseCaseParams): Flow<Resource<Int>> {
        return repository.countAvailability(
            cityId = params.cityId,
            filterDate = params.date,
            timeDuration = params.timeDuration,
            filterFilmIds = params.filmIds,
            cinemaIds = params.cinemasIds,
            experienceIds = params.experienceIds
        )
    }

}
