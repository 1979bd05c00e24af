/*
 * Requests one page of films through BookingApi.findFilmsByName and returns its
 * Flow<Resource<Page<Film>>> unchanged.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.Film
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetOfferFilmsUseCase(private val filmRepository: BookingApi) {


    operator fun invoke(params: GetOfferFilmsUseCaseParams): Flow<Resource<Page<Film>>> {
        // offerId is passed as the name argument, while page, cityId and date go through as given.
        return filmRepository.findFilmsByName(
            page = params.page,
            cityId = params.cityId,
            name = params.offerId,
            date = params.date
        )
    }


}
