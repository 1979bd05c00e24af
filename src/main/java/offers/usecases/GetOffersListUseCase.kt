/*
 * Requests offers for a city from OfferRepository.getOffers, forwards filmId and date as given,
 * null included, and returns the flow untouched.
 */
package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import offer.Offer
import payment.offer.OfferRepository

class GetOffersListUseCase(
    private val offersRepository: OfferRepository
) {

    operator fun invoke(params: GetOffersListUseCaseParams): Flow<Resource<List<Offer>>> =
        offersRepository.getOffers(params.cityId, params.filmId, params.date)

}
