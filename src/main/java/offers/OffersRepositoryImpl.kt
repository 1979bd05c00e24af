/*
 * Serves offer lists, offer details, offer showtime dates, film eligibility and card verification
 * from OfferApi. Every override builds an AppRequest.NetworkOnlyRequest whose remoteFetch lambda
 * calls OfferApi and converts the reply with toResult, then runs call() on it at once. The paired
 * mapper then turns the raw response entity into the domain type that OfferRepository exposes. The
 * mappers are private singleton objects that hold no fields, so calls share no state through them.
 */
package offers

import app.data.core.AppRequest
import app.mapping.toPrice
import app.mapping.toPromotion
import app.offers.OfferApi
import appstate.SessionDate
import app.showing.ShowingMapper
import data.offers.entities.CheckFilmOfferResponse
import data.offers.entities.GetOfferDetailsResponse
import data.offers.entities.GetOffersResponse
import data.offers.entities.VerifyOfferResponseEntity
import muvi.showtimes.GetShowTimesDatesResponse
import offer.Offer
import offer.VerifyOfferResponse
import payment.offer.OfferRepository
import java.time.LocalDateTime

/**
 * Each method wraps one OfferApi call in a NetworkOnlyRequest and pairs it with a stateless
 * mapper object.
 */
class OffersRepositoryImpl(private val offersRemoteDataSource: OfferApi) :
    OfferRepository {

    /**
     * filmId and date may be null; date is sent as its ISO text.
     */
    override fun getOffers(
        cityId: Int,
        filmId: Int?,
        date: LocalDateTime?
    ) = AppRequest.NetworkOnlyRequest(
        remoteFetch = { offersRemoteDataSource.getOffers(cityId, filmId, date?.toString()).toResult() },
        sourceToOutputMapper = OffersListMapper
    ).call()

    /**
     * OfferApi.getOffer takes offerId before cityId, the reverse of this method's parameter order.
     */
    override fun getOfferDetails(
        cityId: Int,
        offerId: String
    ) = AppRequest.NetworkOnlyRequest(
        remoteFetch = { offersRemoteDataSource.getOffer(offerId, cityId).toResult() },
        sourceToOutputMapper = OfferDetailsMapper
    ).call()

    /**
     * Returns the offer's available showtime dates as SessionDate values; getShowtimes also takes
     * offerId first.
     */
    override fun getOfferItems(
        cityId: Int,
        offerId: String
    ) = AppRequest.NetworkOnlyRequest(
        remoteFetch = { offersRemoteDataSource.getShowtimes(offerId, cityId).toResult() },
        sourceToOutputMapper = FilmSessionsMapper
    ).call()

    /**
     * Unlike the other methods, offerId is an Int here, and dateTime is required and sent as its
     * ISO text.
     */
    override fun isEligible(offerId: Int, cityId: Int, dateTime: LocalDateTime) =
        AppRequest.NetworkOnlyRequest(
            remoteFetch = {
                offersRemoteDataSource.checkFilm(offerId, cityId, dateTime.toString()).toResult()
            },
            sourceToOutputMapper = CheckFilmOfferMapper
        ).call()

    /**
     * The card and unipal fields are passed to verifyOffer as given, in the same order; sessionId
     * and cityId may be null.
     */
    override fun validateCard(
        offerId: String,
        binNumber: String?,
        last4Digits: String?,
        sessionId: Int?,
        cityId: Int?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        uniPalCode: String?,
        uniPalPhoneNumber: String?
    ) = AppRequest.NetworkOnlyRequest(
        remoteFetch = {
            offersRemoteDataSource.verifyOffer(
                offerId,
                binNumber,
                last4Digits,
                sessionId,
                cityId,
                cardExpiryMonth,
                cardExpiryYear,
                uniPalCode,
                uniPalPhoneNumber
            ).toResult()
        },
        sourceToOutputMapper = VerifyOfferMapper
    ).call()

    /**
     * Delegates to the app.mapping toPrice extension to build the VerifyOfferResponse that
     * validateCard returns.
     */
    private object VerifyOfferMapper : (VerifyOfferResponseEntity) -> VerifyOfferResponse {
        override fun invoke(response: VerifyOfferResponseEntity): VerifyOfferResponse {
            return response.toPrice()
        }
    }

    /**
     * Reduces the check to its hasOffer flag, which becomes isEligible's result.
     */
    private object CheckFilmOfferMapper : (CheckFilmOfferResponse) -> Boolean {
        override fun invoke(response: CheckFilmOfferResponse): Boolean {
            return response.hasOffer
        }
    }

    /**
     * Converts each available date on its own with ShowingMapper.toSessionDate and keeps their
     * order; an empty availableDates gives an empty list.
     */
    private object FilmSessionsMapper : (GetShowTimesDatesResponse) -> List<SessionDate> {
        override fun invoke(response: GetShowTimesDatesResponse): List<SessionDate> {
            return response.availableDates.map { ShowingMapper.toSessionDate(it) }
        }
    }

    /**
     * Unwraps response.offer and converts it with toPromotion.
     */
    private object OfferDetailsMapper : (GetOfferDetailsResponse) -> Offer {
        override fun invoke(response: GetOfferDetailsResponse): Offer {
            return response.offer.toPromotion()
        }
    }

    /**
     * Uses the same toPromotion as the details mapper, so list and detail Offers are built one
     * way; order is kept and an empty list maps to empty.
     */
    private object OffersListMapper : (GetOffersResponse) -> List<Offer> {
        override fun invoke(response: GetOffersResponse): List<Offer> {
            return response.offers.map { it.toPromotion() }
        }
    }
}
