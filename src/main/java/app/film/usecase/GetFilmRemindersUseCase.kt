/*
 * Wraps one repository call and returns the flow from BookingApi.getLocations unchanged.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow

class GetFilmRemindersUseCase(
    private val repository: BookingApi,
) {
    /**
     * Takes no input and caches or transforms nothing, so each call returns whatever flow the
     * repository builds.
     */
    fun execute(): Flow<Resource<List<SessionDate>>> {
        return repository.getLocations()
    }
}
