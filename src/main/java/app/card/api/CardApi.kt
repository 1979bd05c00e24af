/*
 * Declares the card endpoints as suspending Retrofit calls, each returning its payload wrapped in
 * ApiResponse. Three initialize-add-card GETs cover the default, LannoTix and HyperPay flows. The
 * HyperPay and LannoTix flows also have guest POST variants that are marked AuthExempt and carry
 * the guest session id in the x-session-id header. The remaining calls page through saved cards
 * with page and limit query values, add a card, and update or delete one by the integer id
 * substituted into the path.
 */
package app.card.api

import app.entities.PaginationResponseEntity
import app.network2.AuthExempt
import app.lannotix.InitializeAddLannoTixCreditCardResponse
import app.payment.model.CreditCardEntity
import app.payment.requests.InitAddCreditCardGuestUserRequestBody
import app.payment.requests.AddCreditCardRequestBody
import app.payment.requests.CheckIfMadaCardRequestBody
import app.payment.requests.EditCreditCardRequestBody
import responses.AddCreditCardResponse
import responses.CheckIfMadaCardResponse
import responses.InitializeAddCreditCardResponse
import responses.InitializeAddHyperPayCreditCardResponse
import app.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. All paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. Every method
 * is suspend and must be called from a coroutine. updateCard and deleteCard return
 * ApiResponse<Unit>, so a caller learns only the outcome and gets no card data back.
 */
interface CardApi {

    /**
     * Posts the given request body and returns the check result, with no path or query parameters
     * involved.
     */
    @POST("v1/cards/check-if-mada-card")
    suspend fun checkMadaCard(@Body requestBody: CheckIfMadaCardRequestBody): ApiResponse<CheckIfMadaCardResponse>

    // ---------- Read ----------
    @GET("v1/cards/initialize-add-card")
    suspend fun initializeAddCard(): ApiResponse<InitializeAddCreditCardResponse>

    // ---------- Read ----------
    @GET("v1/cards/lannotix/initialize-add-card")
    suspend fun initializeLannotixAddCard(): ApiResponse<InitializeAddLannoTixCreditCardResponse>

    // ---------- Read ----------
    @GET("v1/cards/hyper-pay/initialize-add-card")
    suspend fun initializeHyperPayAddCard(): ApiResponse<InitializeAddHyperPayCreditCardResponse>

    // ---------- Read ----------
    @AuthExempt
    @POST("v1/guest-users/cards/hyper-pay/initialize-add-card")
    suspend fun initializeGuestHyperPayAddCard(
        @Header("x-session-id") userSessionId: String,
        @Body requestBody: InitAddCreditCardGuestUserRequestBody,
    ): ApiResponse<InitializeAddHyperPayCreditCardResponse>

    /**
     * Guest variant of the LannoTix initializer. The caller passes the guest session id in the
     * x-session-id header and the card details in the body. It returns the same response type as
     * the signed-in LannoTix call.
     */
    @AuthExempt
    @POST("v1/guest-users/cards/lannotix/initialize-add-card")
    suspend fun initializeGuestLannotixAddCard(
        @Header("x-session-id") userSessionId: String,
        @Body requestBody: InitAddCreditCardGuestUserRequestBody,
    ): ApiResponse<InitializeAddLannoTixCreditCardResponse>

    // ---------- Read ----------
    @GET("v1/cards")
    suspend fun getCards(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): ApiResponse<PaginationResponseEntity<CreditCardEntity>>

    // ---------- Write ----------
    @POST("v1/cards")
    suspend fun addCard(@Body requestBody: AddCreditCardRequestBody): ApiResponse<AddCreditCardResponse>

    // ---------- Write ----------
    @PUT("v1/cards/{id}")
    suspend fun updateCard(
        @Path("id") id: Int,
        @Body requestBody: EditCreditCardRequestBody,
    ): ApiResponse<Unit>

    // ---------- Write ----------
    @DELETE("v1/cards/{id}")
    suspend fun deleteCard(@Path("id") id: Int): ApiResponse<Unit>

}
