/*
 * Maps a GetFinderFilmsUseCaseParams request onto BookingApi.findCities, copying city, date, time
 * period and the three id lists, and returns the resulting flow of film lists directly.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.Film
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilteredFilmsUseCase(
    private val repository: BookingApi,
) {
    /**
     * filmIds, cinemasIds and experienceIds go in a single call, so all three filters apply
     * together rather than one after another.
     */
    fun execute(params: GetFinderFilmsUseCaseParams): Flow<Resource<List<Film>>> {
        return repository.findCities(
            cityId = params.cityId,
            date = params.date,
            timeDuration = params.timeDuration,
            filmIds = params.filmIds,
            cinemasIds = params.cinemasIds,
            experienceIds = params.experienceIds
        )
    }
}
