/*
 * Forwards the params id as cinemaId to BookingApi.getCinemaDetails and returns a Resource<Unit>
 * flow, so callers see only status, never data.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class RemoveFilmReminderUseCase(
    private val repository: BookingApi,
) {
    fun execute(params: RemoveFilmReminderUseCaseParams): Flow<Resource<Unit>> {
        return repository.getCinemaDetails(
            cinemaId = params.id
        )
    }

    /**
     * Lets callers write useCase(params) as shorthand for execute(params).
     */
    operator fun invoke(params: RemoveFilmReminderUseCaseParams) = execute(params)
}
