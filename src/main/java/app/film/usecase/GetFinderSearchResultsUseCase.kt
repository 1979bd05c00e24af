/*
 * Turns GetFinderSearchResultsUseCaseParams into a BookingApi.searchMovies call and returns its
 * Flow of FinderSearchItemData lists without changing it.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FinderSearchItemData
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFinderSearchResultsUseCase(private val repository: BookingApi) {

    operator fun invoke(params: GetFinderSearchResultsUseCaseParams): Flow<Resource<List<FinderSearchItemData>>> {
        // Param names are remapped here: date becomes filterDate, filmIds becomes filterFilmIds
        // and cinemasIds becomes cinemaIds.
        return repository.searchMovies(
            term = params.term,
            cityId = params.cityId,
            filterDate = params.date,
            timeDuration = params.timeDuration,
            experienceIds = params.experienceIds,
            filterFilmIds = params.filmIds,
            cinemaIds = params.cinemasIds
        )
    }
}
