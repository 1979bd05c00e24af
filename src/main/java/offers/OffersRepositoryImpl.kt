package offers

import app.data.core.AppRequest
import app.mapping.PriceMapper
import app.mapping.PromotionMapper
import app.offers2.OffersApi
import appstate.SessionDate
import showtimes.mapping.ShowingMapper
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
 * Each method wraps one OffersApi call in a NetworkOnlyRequest and pairs it with a stateless
 * mapper object.
 */
class OffersRepositoryImpl(private val offersRemoteDataSource: OffersApi) :
    OfferRepository {

    /**
     * cityId and date may be null; they are forwarded to fetchShowtimes unchanged.
     */
    override fun getOffersList(
        cinemaId: Int,
        cityId: Int?,
        date: LocalDateTime?
    ) = AppRequest.NetworkOnlyRequest(
        requestCall = { offersRemoteDataSource.fetchShowtimes(cinemaId, cityId, date).toResult() },
        mapper = OffersListMapper
    ).call()

    override fun getOfferDetails(
        cinemaId: Int,
        offerId: String
    ) = AppRequest.NetworkOnlyRequest(
        requestCall = { offersRemoteDataSource.fetchOfferDetails(cinemaId, offerId).toResult() },
        mapper = OfferDetailsMapper
    ).call()

    override fun getOfferFilmsSessions(
        cinemaId: Int,
        offerId: String
    ) = AppRequest.NetworkOnlyRequest(
        requestCall = { offersRemoteDataSource.fetchOfferSummary(cinemaId, offerId).toResult() },
        mapper = FilmSessionsMapper
    ).call()

    override fun checkFilmOffer(cinemaId: Int, cityId: Int, date: LocalDateTime) =
        AppRequest.NetworkOnlyRequest(
            requestCall = {
                offersRemoteDataSource.fetchAvailability(cinemaId, cityId, date).toResult()
            },
            mapper = CheckFilmOfferMapper
        ).call()

    /**
     * All card and contact fields are optional and are passed to checkoutOffer as given, in the
     * same order.
     */
    override fun verifyOffer(
        offerId: String,
        cardNumber: String?,
        cardHolder: String?,
        expiryMonth: Int?,
        expiryYear: Int?,
        cvv: String?,
        mobile: String?,
        email: String?,
        country: String?
    ) = AppRequest.NetworkOnlyRequest(
        requestCall = {
            offersRemoteDataSource.checkoutOffer(
                offerId,
                cardNumber,
                cardHolder,
                expiryMonth,
                expiryYear,
                cvv,
                mobile,
                email,
                country
            ).toResult()
        },
        mapper = VerifyOfferMapper
    ).call()

    private object VerifyOfferMapper : (VerifyOfferResponseEntity) -> VerifyOfferResponse {
        override fun invoke(response: VerifyOfferResponseEntity): VerifyOfferResponse {
            return PriceMapper.toVerifyOfferResponse(response)
        }
    }

    /**
     * Keeps only hasOffer; everything else in the response is discarded.
     */
    private object CheckFilmOfferMapper : (CheckFilmOfferResponse) -> Boolean {
        override fun invoke(response: CheckFilmOfferResponse): Boolean {
            return response.hasOffer
        }
    }

    /**
     * One SessionDate per available date, in response order; no dates gives an empty list.
     */
    private object FilmSessionsMapper : (GetShowTimesDatesResponse) -> List<SessionDate> {
        override fun invoke(response: GetShowTimesDatesResponse): List<SessionDate> {
            return response.availableDates.map { ShowingMapper.toSessionDate(it) }
        }
    }

    /**
     * Only the nested offer is mapped; other response fields are dropped.
     */
    private object OfferDetailsMapper : (GetOfferDetailsResponse) -> Offer {
        override fun invoke(response: GetOfferDetailsResponse): Offer {
            return PromotionMapper.toOffer(response.offer)
        }
    }

    /**
     * Offers keep the response order; an empty offers list yields an empty result.
     */
    private object OffersListMapper : (GetOffersResponse) -> List<Offer> {
        override fun invoke(response: GetOffersResponse): List<Offer> {
            return response.offers.map { PromotionMapper.toOffer(it) }
        }
    }
}
