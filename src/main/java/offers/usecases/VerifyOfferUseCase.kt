/*
 * Sends an offer check with card and uniPal details to OfferRepository.validateCard, and returns
 * its Resource flow of a nullable VerifyOfferResponse without change.
 */
package offers.usecases

import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import offer.VerifyOfferResponse
import payment.offer.OfferRepository

class VerifyOfferUseCase(
    private val offersRepository: OfferRepository
) {

    /**
     * Every argument is passed by name, so a change in the order of the parameters of validateCard
     * or of the params class cannot swap two same-typed String fields.
     */
    operator fun invoke(params: VerifyOfferUseCaseParams): Flow<Resource<VerifyOfferResponse?>> =
        offersRepository.validateCard(
            offerId = params.offerId,
            binNumber = params.binNumber,
            sessionId = params.sessionId,
            cityId = params.cityId,
            last4Digits = params.last4Digits,
            cardExpiryMonth = params.cardExpiryMonth,
            cardExpiryYear = params.cardExpiryYear,
            uniPalCode = params.uniPalCode,
            uniPalPhoneNumber = params.uniPalPhoneNumber
        )

}
