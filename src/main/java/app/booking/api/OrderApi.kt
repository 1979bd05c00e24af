/*
 * Declares the Retrofit endpoints for the booking flow: a showtime's seat plan, creating an order
 * and setting its seats, vouchers and offers, paying, cancelling, reminders, and sharing tickets
 * or seat plans. Each method is a suspend call. Its annotated arguments fill the {id} or
 * {sessionId} path segment, the query string, the body or a header, and its reply comes back
 * wrapped in ApiResponse. Orders are addressed by String ids, while showtimes and cards use Int
 * ids. The three guest-users endpoints send the caller's session id in an x-session-id header and
 * are tagged AuthExempt.
 */
package app.booking.api

import app.booking.requests.AddVoucherToOrderRequestBody
import app.booking.requests.CancelOrderRequestBody
import app.booking.requests.InitializeOrderRequestBody
import app.booking.requests.OfferCalculationRequestBody
import app.booking.requests.PayGuestUserOrderRequestBody
import app.booking.requests.PayOrderRequestBody
import app.booking.requests.SetSeatsRequestBody
import app.booking.requests.ShareSeatsPlanRequestBody
import app.entities.PaginationResponseEntity
import app.network2.AuthExempt
import app.response.ApiResponse
import booking.entities.ApplyVoucherResultEntity
import booking.entities.InitializeOrderEntity
import booking.entities.OfferCalculationResult
import booking.entities.OrderCancellationStatus
import booking.entities.OrderEntity
import booking.responses.GetSeatPlanResponse
import booking.responses.OrderCancellationReasonsResponse
import booking.responses.OrderDetailsResponse
import booking.responses.PayOrderResponse
import booking.responses.SetSeatsResponse
import booking.responses.ShareSeatPlanResponse
import booking.responses.ShareTicketResponse
import booking.responses.VoucherRedemptionStepsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    /**
     * Reads a showtime's seat plan in the context of an order; orderId is always sent, and a null
     * offerId is left out of the query string by Retrofit.
     */
    @GET("v1/showtimes/{sessionId}/seats")
    suspend fun getShowtimeSeats(
        @Path("sessionId") sessionId: Int,
        @Query("orderId") orderId: String,
        @Query("offerId") offerId: String?
    ): ApiResponse<GetSeatPlanResponse>

    @GET("v1/orders/{id}/check-cancel")
    suspend fun getOrderCancelCheck(@Path("id") orderId: String): ApiResponse<OrderCancellationStatus>

    @GET("v1/voucher-redemption-steps")
    suspend fun getVoucherRedemptionSteps(): ApiResponse<VoucherRedemptionStepsResponse>

    /**
     * The reply is ApiResponse<Unit>, so no body is read; the card id and bin are both sent as
     * query parameters of this GET.
     */
    @GET("v1/orders/{id}/offers/check-card")
    suspend fun checkCardOffers(
        @Path("id") orderId: String,
        @Query("cardId") cardId: Int,
        @Query("bin") binNumber: String
    ): ApiResponse<Unit>

    /**
     * calculateVoucher and verifyVoucher both return ApplyVoucherResultEntity and pass the bar
     * code as a query value, while addVoucher and removeVoucher answer with an
     * OrderDetailsResponse.
     */
    @GET("v1/orders/{id}/voucher/calculate")
    suspend fun calculateVoucher(
        @Path("id") orderId: String,
        @Query("quantity") quantity: Int,
        @Query("barCode") barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    @DELETE("v1/orders/{id}/voucher")
    suspend fun removeVoucher(
        @Path("id") orderId: String,
        @Query("barCode") barCode: String
    ): ApiResponse<OrderDetailsResponse>

    @GET("v1/orders/{id}/voucher/verify")
    suspend fun verifyVoucher(
        @Path("id") orderId: String,
        @Query("barCode") barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    /**
     * Takes only the order id, with no offer id, and answers with OrderDetailsResponse.
     */
    @DELETE("v1/orders/{id}/offers")
    suspend fun removeOffers(@Path("id") orderId: String): ApiResponse<OrderDetailsResponse>

    @GET("v1/cancellation-reasons")
    suspend fun getCancellationReasons(): ApiResponse<OrderCancellationReasonsResponse>

    /**
     * removeReminder and addReminder both take the order id in the path and return no body.
     */
    @DELETE("v1/orders/{id}/remove-reminder")
    suspend fun removeReminder(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Guest counterpart of shareTicket: the same order id path under guest-users, plus the session
     * id header.
     */
    @POST("v1/guest-users/orders/{id}/share-ticket")
    @AuthExempt
    suspend fun shareGuestTicket(
        @Path("id") orderId: String,
        @Header("x-session-id") userSessionId: String,
    ): ApiResponse<ShareTicketResponse>

    @POST("v1/orders/{id}/cancel")
    suspend fun cancelOrder(
        @Path("id") orderId: String,
        @Body cancelOrderRequestBody: CancelOrderRequestBody
    ): ApiResponse<Unit>

    @POST("v1/orders/{id}/share-ticket")
    suspend fun shareTicket(@Path("id") orderId: String): ApiResponse<ShareTicketResponse>

    /**
     * Returns one page of orders; type is a free String passed straight into the query.
     */
    @GET("v1/orders")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("type") type: String,
    ): ApiResponse<PaginationResponseEntity<OrderEntity>>

    @POST("v1/orders/{id}/add-reminder")
    suspend fun addReminder(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Keyed by an offer id rather than an order id; the calculation input travels in the POST
     * body.
     */
    @POST("v1/offers/{id}/calculate")
    suspend fun calculateOffer(
        @Path("id") offerId: String,
        @Body body: OfferCalculationRequestBody
    ): ApiResponse<OfferCalculationResult>

    @GET("v1/guest-users/orders/{id}")
    @AuthExempt
    suspend fun getGuestOrder(
        @Path("id") orderId: String,
        @Header("x-session-id") userSessionId: String,
    ): ApiResponse<OrderDetailsResponse>

    @POST("v1/orders/{id}/seats")
    suspend fun updateSeats(
        @Path("id") orderId: String,
        @Body body: SetSeatsRequestBody
    ): ApiResponse<SetSeatsResponse>

    @POST("v1/orders/{id}/pay")
    suspend fun payOrder(
        @Path("id") orderId: String,
        @Body body: PayOrderRequestBody
    ): ApiResponse<PayOrderResponse>

    /**
     * Guest counterpart of payOrder, with its own body type and the x-session-id header.
     */
    @POST("v1/guest-users/orders/{id}/pay")
    @AuthExempt
    suspend fun payGuestOrder(
        @Path("id") orderId: String,
        @Body body: PayGuestUserOrderRequestBody,
        @Header("x-session-id") userSessionId: String
    ): ApiResponse<PayOrderResponse>

    /**
     * This is the only call here that takes no path id; a GET on the same v1/orders path lists
     * orders instead.
     */
    @POST("v1/orders")
    suspend fun createOrder(@Body requestBody: InitializeOrderRequestBody): ApiResponse<InitializeOrderEntity>

    @POST("v1/orders/{id}/voucher")
    suspend fun addVoucher(
        @Path("id") orderId: String,
        @Body addVoucherToOrderRequestBody: AddVoucherToOrderRequestBody
    ): ApiResponse<OrderDetailsResponse>

    @GET("v1/orders/{id}")
    suspend fun getOrder(@Path("id") orderId: String): ApiResponse<OrderDetailsResponse>

    /**
     * Keyed by the Int showtime id, like getShowtimeSeats, rather than by an order id.
     */
    @POST("v1/showtimes/{sessionId}/share-seats")
    suspend fun shareSeats(
        @Path("sessionId") sessionId: Int,
        @Body body: ShareSeatsPlanRequestBody
    ): ApiResponse<ShareSeatPlanResponse>

}
