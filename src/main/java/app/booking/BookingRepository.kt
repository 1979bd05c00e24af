package app.booking

import app.entities.PaginationResponseEntity
import app.payment.model.PaymentStrategy
import app.response.ApiResponse
import booking.entities.ApplyVoucherResultEntity
import booking.entities.OfferCalculationResult
import booking.entities.OrderCancellationStatus
import booking.entities.OrderEntity
import booking.entities.SeatPositionEntity
import booking.entities.InitializeOrderEntity
import booking.entities.TicketInputEntity
import booking.responses.GetSeatPlanResponse
import booking.responses.OrderCancellationReasonsResponse
import booking.responses.OrderDetailsResponse
import booking.responses.PayOrderResponse
import booking.responses.SetSeatsResponse
import booking.responses.ShareSeatPlanResponse
import booking.responses.ShareTicketResponse
import booking.responses.VoucherRedemptionStepsResponse
import java.time.LocalDateTime

/**
 * Order and booking calls for the booking flow. Every call suspends and wraps its result in
 * ApiResponse, and calls with nothing to return carry Unit.
 */
interface BookingRepository {
    suspend fun applyOffer(
        sessionId: Int,
        orderId: String,
        offerId: String
    ): ApiResponse<GetSeatPlanResponse>

    suspend fun getOrder(orderId: String): ApiResponse<OrderCancellationStatus>
    suspend fun getBookings(): ApiResponse<VoucherRedemptionStepsResponse>
    suspend fun setPaymentCard(
        orderId: String,
        cardId: Int,
        binNumber: String
    ): ApiResponse<Unit>

    suspend fun addItem(
        orderId: String,
        quantity: Int,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    suspend fun getTicketByBarcode(
        orderId: String,
        barCode: String
    ): ApiResponse<OrderDetailsResponse>

    suspend fun removeItem(
        orderId: String,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    suspend fun getOrderTickets(orderId: String): ApiResponse<OrderDetailsResponse>
    suspend fun getPaymentOptions(): ApiResponse<OrderCancellationReasonsResponse>
    /**
     * cancellationReasonId may be null. The implementation still sends it inside the request body,
     * so this signature allows a cancel without a reason.
     */
    suspend fun cancelOrder(
        orderId: String,
        cancellationReasonId: Int?
    ): ApiResponse<Unit>

    suspend fun updateItemQuantity(
        orderId: String,
        barCode: String,
        quantity: Int
    ): ApiResponse<OrderDetailsResponse>

    suspend fun submitOrder(
        orderId: String,
        sessionId: Int,
        offerId: String,
        tickets: List<TicketInputEntity>
    ): ApiResponse<SetSeatsResponse>

    suspend fun reserveTickets(
        offerId: String,
        sessionId: Int,
        orderId: String,
        tickets: List<TicketInputEntity>
    ): ApiResponse<OfferCalculationResult>

    suspend fun selectSeats(
        sessionId: Int,
        seats: List<SeatPositionEntity>
    ): ApiResponse<ShareSeatPlanResponse>

    suspend fun getOrdersPage(
        page: Int,
        orderType: String
    ): ApiResponse<PaginationResponseEntity<OrderEntity>>

    /**
     * offerId, timezone, the screen size, useEWallet and both totals may be null. The String
     * fields and paymentMethod are required, so callers must always supply them.
     */
    @Suppress("LongParameterList")
    suspend fun submitBookingDetails(
        cinemaId: String,
        offerId: Int?,
        paymentMethod: PaymentStrategy,
        clientDate: LocalDateTime,
        sessionId: String,
        couponCode: String,
        timezone: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        useEWallet: Boolean?,
        foodTotal: Double?,
        ticketTotal: Double?,
        redeemAmount: String,
        stcPaymentToken: String
    ): ApiResponse<PayOrderResponse>

    /**
     * Unlike the other order calls, orderId here is an Int. The user, quantity and contact fields
     * may be null.
     */
    @Suppress("LongParameterList")
    suspend fun createGuestBooking(
        orderId: Int,
        paymentToken: String,
    clientDate: LocalDateTime,
    guestId: String,
    showtimeId: String,
    ticketTypeId: String,
    user: String?,
    quantity: String?,
    email: String?,
        countryCode: String?,
        mobile: String?,
    ): ApiResponse<InitializeOrderEntity>

    /**
     * userId is not part of the payment body. The implementation sends it separately, as the token
     * argument of the service call.
     */
    @Suppress("LongParameterList")
    suspend fun submitBooking(
        orderId: String,
        items: String,
        paymentToken: String,
        paymentMethod: PaymentStrategy,
        clientDate: LocalDateTime,
        sessionId: String,
        couponCode: String,
        timezone: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        email: String,
        name: String,
        phone: String,
        voucherCode: String,
        userId: String,
        last4: String,
        brand: String,
        storeCard: Boolean,
        expiryMonth: String,
        expiryYear: String,
        mpgsOrderId: String,
        mpgsSessionId: String,
    ): ApiResponse<PayOrderResponse>

    /**
     * userSessionId is read only when isGuest is true and is ignored for signed-in users.
     * getOrderSeats follows the same rule.
     */
    suspend fun getOrderStatus(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?
    ): ApiResponse<ShareTicketResponse>

    suspend fun releaseOrder(orderId: String): ApiResponse<Unit>

    suspend fun getOrderSeats(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?,
    ): ApiResponse<OrderDetailsResponse>

    suspend fun expireOrder(orderId: String): ApiResponse<Unit>
}
