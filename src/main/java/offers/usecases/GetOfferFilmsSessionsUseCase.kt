/*
 * Loads the session dates for an offer in a city through OfferRepository.getOfferItems, and
 * returns its Resource-wrapped list flow without transforming it.
 */
package offers.usecases

import app.pagination.Resource
import appstate.SessionDate
import kotlinx.coroutines.flow.Flow
import payment.offer.OfferRepository

class GetOfferFilmsSessionsUseCase(
    private val offersRepository: OfferRepository
) {

    operator fun invoke(params: GetOfferFilmsSessionsUseCaseParams): Flow<Resource<List<SessionDate>>> =
        offersRepository.getOfferItems(params.cityId, params.offerId)

}
