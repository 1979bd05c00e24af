package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.e_2
import payment.offer.OfferRepository

class CheckFilmOfferUseCase(
    private val offersRepository: OfferRepository
) {

    /**
     * Eligibility is checked per film, city and session time, with arguments passed unchanged.
     */
    operator fun invoke(params: CheckFilmOfferUseCaseParams): e_2<Resource<Boolean>> =
        offersRepository.isEligible(params.filmId, params.cityId, params.sessionDate)

}
