package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.e_2
import offer.Offer
import payment.offer.OfferRepository

class GetOffersListUseCase(
    private val offersRepository: OfferRepository
) {

    /**
     * A null filmId or date is forwarded as is, and the repository decides its meaning.
     */
    operator fun invoke(params: GetOffersListUseCaseParams): e_2<Resource<List<Offer>>> =
        offersRepository.getOffers(params.cityId, params.filmId, params.date)

}
