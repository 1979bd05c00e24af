/*
 * Passes the city id to BookingApi.findCityCinemas and returns its Flow<Resource<List<Film>>>
 * unchanged, with no filtering or mapping of its own.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.Film
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetOrderOtherFilmsUseCase(private val repository: BookingApi) {

    operator fun invoke(params: GetOrderOtherFilmsParams): Flow<Resource<List<Film>>> {
        return repository.findCityCinemas(params.cityId)
    }
}
