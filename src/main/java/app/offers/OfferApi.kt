package app.offers

import app.response.ApiResponse
import b20.f_2
import b20.s_2
import b20.t_2
import data.offers.entities.CheckFilmOfferResponse
import data.offers.entities.GetOfferDetailsResponse
import data.offers.entities.GetOffersResponse
import data.offers.entities.VerifyOfferResponseEntity
import muvi.showtimes.GetShowTimesDatesResponse

interface OfferApi {

    /**
     * sessionId and cityId are nullable here but required in the other calls, so verification can
     * run without a session or city.
     */
    @f_2("v1/offers/{id}/verify")
    suspend fun verifyOffer(
        @s_2("id") offerId: String,

        @t_2("bin") binNumber: String,

        @t_2("last4") last4Digits: String,

        @t_2("sessionId") sessionId: Int?,

        @t_2("cityId") cityId: Int?,

        @t_2("expiryMonth") expiryMonth: String,

        @t_2("expiryYear") expiryYear: String,
        @t_2("code") code: String,
        @t_2("phoneNumber") phoneNumber: String
    ): ApiResponse<VerifyOfferResponseEntity>

    /**
     * filmId may be null while cityId and date are always sent.
     */
    @f_2("v1/offers")
    suspend fun getOffers(
        @t_2("cityId") cityId: Int,
        @t_2("filmId") filmId: Int?,
        @t_2("date") date: String
    ): ApiResponse<GetOffersResponse>

    /**
     * cityId is required even when fetching a single offer by its id.
     */
    @f_2("v1/offers/{id}")
    suspend fun getOffer(
        @s_2("id") offerId: String,

        @t_2("cityId") cityId: Int
    ): ApiResponse<GetOfferDetailsResponse>

    @f_2("v1/offers/check-film")
    suspend fun checkFilm(
        @t_2("filmId") filmId: Int,

        @t_2("cityId") cityId: Int,

        @t_2("date") date: String
    ): ApiResponse<CheckFilmOfferResponse>

    @f_2("v1/offers/{id}/showtimes")
    suspend fun getShowtimes(
        @s_2("id") offerId: String,

        @t_2("cityId") cityId: Int
    ): ApiResponse<GetShowTimesDatesResponse>
}
