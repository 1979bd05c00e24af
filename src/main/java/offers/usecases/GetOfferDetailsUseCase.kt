/*
 * Fetches one offer by city and offer id from OfferRepository.getOfferDetails; the
 * Resource-wrapped Offer may be null and passes through unchanged.
 */
package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import offer.Offer
import payment.offer.OfferRepository

class GetOfferDetailsUseCase(
    private val offersRepository: OfferRepository
) {

    operator fun invoke(params: GetOfferDetailsUseCaseParams): Flow<Resource<Offer?>> =
        offersRepository.getOfferDetails(params.cityId, params.offerId)

}
