/*
 * Declares the suspend operations the booking flow runs against the order service. They cover seat
 * plans and offers, vouchers by barcode, seat selection and sharing, order creation, signed-in and
 * guest payment, cancellation, status and expiry. Most methods take a String orderId, and those
 * tied to a showtime also take an Int sessionId. BookingRepositoryImpl implements every method by
 * forwarding to one OrderApi method. That class, not the method name here, shows which service
 * call each method reaches.
 */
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
 * Every method is a suspend function, so it must be called from a coroutine. Each returns an
 * ApiResponse typed with its payload, or Unit for setPaymentCard, cancelOrder, releaseOrder and
 * expireOrder.
 */
interface BookingRepository {
    /**
     * offerId may be null. The session id is an Int while the order id is a String, the same split
     * used by submitOrder and reserveTickets.
     */
    suspend fun applyOffer(
        sessionId: Int,
        orderId: String,
        offerId: String?
    ): ApiResponse<GetSeatPlanResponse>

    /**
     * The payload is an OrderCancellationStatus for the given order.
     */
    suspend fun getOrder(orderId: String): ApiResponse<OrderCancellationStatus>
    /**
     * Takes no order or user argument, and its payload is a VoucherRedemptionStepsResponse.
     */
    suspend fun getBookings(): ApiResponse<VoucherRedemptionStepsResponse>
    /**
     * cardId and binNumber are both required here, unlike the nullable card fields of the payment
     * methods further down.
     */
    suspend fun setPaymentCard(
        orderId: String,
        cardId: Int,
        binNumber: String
    ): ApiResponse<Unit>

    /**
     * quantity comes before barCode here, while updateItemQuantity takes barCode before quantity.
     * Because one is an Int and the other a String, a swapped call does not compile.
     */
    suspend fun addItem(
        orderId: String,
        quantity: Int,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    /**
     * The payload is OrderDetailsResponse, the same type returned by getOrderTickets,
     * updateItemQuantity and getOrderSeats.
     */
    suspend fun getTicketByBarcode(
        orderId: String,
        barCode: String
    ): ApiResponse<OrderDetailsResponse>

    /**
     * Returns ApplyVoucherResultEntity like addItem, but takes no quantity.
     */
    suspend fun removeItem(
        orderId: String,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity>

    suspend fun getOrderTickets(orderId: String): ApiResponse<OrderDetailsResponse>
    suspend fun getPaymentOptions(): ApiResponse<OrderCancellationReasonsResponse>
    /**
     * cancellationReasonId is nullable, so a cancellation can be sent without a reason.
     * getPaymentOptions is the method whose payload is OrderCancellationReasonsResponse.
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

    /**
     * Takes the same four kinds of value as reserveTickets, but offerId is nullable and the
     * parameters are in a different order.
     */
    suspend fun submitOrder(
        orderId: String,
        sessionId: Int,
        offerId: String?,
        tickets: List<TicketInputEntity>
    ): ApiResponse<SetSeatsResponse>

    /**
     * offerId is first and orderId third, the reverse of submitOrder, and both are Strings.
     * Passing one in place of the other compiles without warning.
     */
    suspend fun reserveTickets(
        offerId: String,
        sessionId: Int,
        orderId: String,
        tickets: List<TicketInputEntity>
    ): ApiResponse<OfferCalculationResult>

    /**
     * Takes no orderId; the seats are SeatPositionEntity values for the given session.
     */
    suspend fun selectSeats(
        sessionId: Int,
        seats: List<SeatPositionEntity>
    ): ApiResponse<ShareSeatPlanResponse>

    /**
     * The implementation passes page and orderType through unchanged, with no range check on page.
     */
    suspend fun getOrdersPage(
        page: Int,
        orderType: String
    ): ApiResponse<PaginationResponseEntity<OrderEntity>>

    /**
     * Only orderId and paymentMethod are required; the card, browser, wallet and STC fields may be
     * null.
     */
    @Suppress("LongParameterList")
    suspend fun submitBookingDetails(
        orderId: String,
        cardId: Int?,
        paymentMethod: PaymentStrategy,
        clientDate: LocalDateTime?,
        cvv: String?,
        userAgent: String?,
        timezone: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        payForLimit: Boolean?,
        eWalletAmount: Double?,
        sytaVoAmount: Double?,
        stcOtpVerificationCode: String?,
        stcPaymentToken: String?
    ): ApiResponse<PayOrderResponse>

    /**
     * Creates the order for a showtime, so sessionId is an Int. The offer, card and unipal fields
     * may be null.
     */
    @Suppress("LongParameterList")
    suspend fun createGuestBooking(
        sessionId: Int,
        offerId: String?,
        clientDate: LocalDateTime,
        bin: String?,
        last4: String?,
        expiryMonth: String?,
        expiryYear: String?,
        unipalPhoneNumber: String?,
        unipalCode: String?,
        unipalStudentId: String?,
        unipalSessionId: String?
    ): ApiResponse<InitializeOrderEntity>

    /**
     * userSessionId is not part of the payment body. The implementation sends it separately, as the
     * x-session-id header of the service call.
     */
    @Suppress("LongParameterList")
    suspend fun submitBooking(
        orderId: String,
        token: String?,
        cardBin: String?,
        paymentMethod: PaymentStrategy,
        clientDate: LocalDateTime,
        cvv: String?,
        userAgent: String?,
        timezone: Int?,
        screenWidth: Int?,
        screenHeight: Int?,
        phoneNumber: String,
        firstName: String,
        lastName: String,
        email: String,
        userSessionId: String,
        cardLast4: String?,
        bin: String?,
        payForLimit: Boolean,
        expiryMonth: String?,
        expiryYear: String?,
        stcOtpVerificationCode: String?,
        stcPaymentToken: String?,
    ): ApiResponse<PayOrderResponse>

    /**
     * isGuest picks between a guest call and a signed-in call in the implementation. userSessionId
     * is only read when isGuest is true.
     */
    suspend fun getOrderStatus(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?
    ): ApiResponse<ShareTicketResponse>

    /**
     * Takes only the order id and returns Unit.
     */
    suspend fun releaseOrder(orderId: String): ApiResponse<Unit>

    /**
     * Uses the same isGuest and userSessionId rule as getOrderStatus, but its payload is
     * OrderDetailsResponse.
     */
    suspend fun getOrderSeats(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?,
    ): ApiResponse<OrderDetailsResponse>

    /**
     * Same shape as releaseOrder: one order id in, Unit out.
     */
    suspend fun expireOrder(orderId: String): ApiResponse<Unit>
}
