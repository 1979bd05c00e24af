/*
 * Asks OfferRepository.isEligible whether a film in a city at a session time qualifies for an
 * offer, and returns its Resource-wrapped Boolean flow untouched.
 */
package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import payment.offer.OfferRepository

class CheckFilmOfferUseCase(
    private val offersRepository: OfferRepository
) {

    operator fun invoke(params: CheckFilmOfferUseCaseParams): Flow<Resource<Boolean>> =
        offersRepository.isEligible(params.filmId, params.cityId, params.sessionDate)

}
