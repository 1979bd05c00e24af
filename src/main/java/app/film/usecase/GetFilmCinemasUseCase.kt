/*
 * Maps every field of GetFilmCinemasUseCaseParams onto a named argument of
 * BookingApi.submitBooking and returns the resulting Flow<Resource<CinemaList>> as is.
 */
package app.film.usecase

import app.booking.api2.BookingApi
import app.film.CinemaList
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilmCinemasUseCase(
    private val repository: BookingApi
) {

    operator fun invoke(params: GetFilmCinemasUseCaseParams): Flow<Resource<CinemaList>> {
        // Names differ here: cinemasIds feeds cinemaId and date feeds filterDate, so renaming
        // either side means updating this mapping. The nullable offer and card fields are passed
        // through as they are, null included.
        return repository.submitBooking(
            filmId = params.id,
            cityId = params.cityId,
            cinemaId = params.cinemasIds,
            showMore = params.showMore,
            filterDate = params.date,
            filterCinemaIds = params.filterCinemaIds,
            filterExperienceIds = params.filterExperienceIds,
            offerId = params.offerId,
            binCode = params.binCode,
            last4Digits = params.last4Digits,
            cardExpiryMonth = params.cardExpiryMonth,
            cardExpiryYear = params.cardExpiryYear,
            unipalStudentId = params.unipalStudentId
        )
    }


}
