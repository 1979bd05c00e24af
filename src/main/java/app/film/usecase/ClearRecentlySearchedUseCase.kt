/*
 * Wraps BookingApi.getConfig and returns its flow unchanged; invoke takes no arguments and adds no
 * logic.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class ClearRecentlySearchedUseCase(private val repository: BookingApi) {


    operator fun invoke(): Flow<Resource<Unit>> {
        return repository.getConfig()
    }


}
