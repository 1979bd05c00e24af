package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.e_2
import offer.Offer
import payment.offer.OfferRepository

class GetOfferDetailsUseCase(
    private val offersRepository: OfferRepository
) {

    /**
     * Resource may wrap a null Offer, so callers must handle its absence.
     */
    operator fun invoke(params: GetOfferDetailsUseCaseParams): e_2<Resource<Offer?>> =
        offersRepository.getOfferDetails(params.cityId, params.offerId)

}
