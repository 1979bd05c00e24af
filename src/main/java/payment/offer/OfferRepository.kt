package payment.offer

import app.pagination.Resource
import appstate.SessionDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import offer.Offer
import offer.VerifyOfferResponse

/**
 * Every method returns a Flow of Resource instead of suspending, so results and failures arrive by
 * collecting.
 */
interface OfferRepository {
    fun getOffers(
        cityId: Int,
        siteId: Int?,
        date: LocalDateTime?,
    ): Flow<Resource<List<Offer>>>

    fun getOfferDetails(
        cityId: Int,
        offerId: String,
    ): Flow<Resource<Offer>>

    fun getOfferItems(
        cityId: Int,
        offerId: String,
    ): Flow<Resource<List<SessionDate>>>

    /**
     * Only the card BIN and last four digits are sent, not the full number. Unlike the other
     * calls, sessionId, cityId and the card and unipal fields may be null here.
     */
    fun validateCard(
        offerId: String,
        binNumber: String?,
        last4Digits: String?,
        sessionId: Int?,
        cityId: Int?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        uniPalCode: String?,
        uniPalPhoneNumber: String?,
    ): Flow<Resource<VerifyOfferResponse>>

    /**
     * offerId is an Int here but a String in the other methods.
     */
    fun isEligible(
        offerId: Int,
        cityId: Int,
        dateTime: LocalDateTime,
    ): Flow<Resource<Boolean>>

}
