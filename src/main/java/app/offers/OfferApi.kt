package app.offers

import app.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import data.offers.entities.CheckFilmOfferResponse
import data.offers.entities.GetOfferDetailsResponse
import data.offers.entities.GetOffersResponse
import data.offers.entities.VerifyOfferResponseEntity
import muvi.showtimes.GetShowTimesDatesResponse

interface OfferApi {

    /**
     * sessionId and cityId are nullable here but required in the other calls, so verification can
     * run without a session or city. Null card or unipal fields are left out of the query.
     */
    @GET("v1/offers/{id}/verify")
    suspend fun verifyOffer(
        @Path("id") offerId: String,

        @Query("bin") binNumber: String?,

        @Query("last4") last4Digits: String?,

        @Query("sessionId") sessionId: Int?,

        @Query("cityId") cityId: Int?,

        @Query("expiryMonth") expiryMonth: String?,

        @Query("expiryYear") expiryYear: String?,
        @Query("code") code: String?,
        @Query("phoneNumber") phoneNumber: String?
    ): ApiResponse<VerifyOfferResponseEntity>

    /**
     * filmId and date may be null; cityId is always sent.
     */
    @GET("v1/offers")
    suspend fun getOffers(
        @Query("cityId") cityId: Int,
        @Query("filmId") filmId: Int?,
        @Query("date") date: String?
    ): ApiResponse<GetOffersResponse>

    /**
     * cityId is required even when fetching a single offer by its id.
     */
    @GET("v1/offers/{id}")
    suspend fun getOffer(
        @Path("id") offerId: String,

        @Query("cityId") cityId: Int
    ): ApiResponse<GetOfferDetailsResponse>

    @GET("v1/offers/check-film")
    suspend fun checkFilm(
        @Query("filmId") filmId: Int,

        @Query("cityId") cityId: Int,

        @Query("date") date: String
    ): ApiResponse<CheckFilmOfferResponse>

    @GET("v1/offers/{id}/showtimes")
    suspend fun getShowtimes(
        @Path("id") offerId: String,

        @Query("cityId") cityId: Int
    ): ApiResponse<GetShowTimesDatesResponse>
}
