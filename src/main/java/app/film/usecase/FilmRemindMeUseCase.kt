/*
 * Forwards the id from FilmRemindMeUseCaseParams to BookingApi.getOfferDetails and returns that
 * Flow<Resource<Unit>> unchanged, with no checks.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class FilmRemindMeUseCase(private val repository: BookingApi) {

    operator fun invoke(params: FilmRemindMeUseCaseParams): Flow<Resource<Unit>> {
        return repository.getOfferDetails(params.id)
    }


}
