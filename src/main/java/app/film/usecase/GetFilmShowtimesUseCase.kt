/*
 * Forwards a film id, a city id and optional offer, card and student fields to
 * BookingApi.verifyStudentCard, and returns its Flow<Resource<FilmDetails>> unchanged.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.FilmDetails
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

/*
*  use case for Film details
* */
class GetFilmShowtimesUseCase(private val repository: BookingApi) {

    /**
     * All six optional fields are passed as given, so a null reaches the repository call
     * untouched; no validation happens here.
     */
    operator fun invoke(params: GetFilmShowtimesUseCaseParams): Flow<Resource<FilmDetails>> {
        return repository.verifyStudentCard(
            filmId = params.filmId,
            cityId = params.cityId,
            offerId = params.offerId,
            binCode = params.binCode,
            last4Digits = params.last4Digits,
            cardExpiryMonth = params.cardExpiryMonth,
            cardExpiryYear = params.cardExpiryYear,
            unipalStudentId = params.unipalStudentId
        )
    }

}
