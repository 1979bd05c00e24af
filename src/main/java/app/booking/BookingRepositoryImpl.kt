/*
 * Implements BookingRepository as a thin adapter over OrderApi. Each override makes one call to
 * bookingService and returns that ApiResponse as it is, with no caching, retries or state of its
 * own. Where the service takes a request body, the method packs its arguments into the matching
 * RequestBody class. Identifiers such as orderId, sessionId or offerId go beside the body. The two
 * guest-aware reads branch on isGuest and replace a null userSessionId with an empty string.
 * Override names differ from the OrderApi methods they reach, so the mapping in each body is what
 * shows which call a method makes.
 */
package app.booking

import app.booking.api.OrderApi
import app.booking.requests.AddVoucherToOrderRequestBody
import app.booking.requests.CancelOrderRequestBody
import app.booking.requests.InitializeOrderRequestBody
import app.booking.requests.OfferCalculationRequestBody
import app.booking.requests.PayGuestUserOrderRequestBody
import app.booking.requests.PayOrderRequestBody
import app.booking.requests.SetSeatsRequestBody
import app.booking.requests.ShareSeatsPlanRequestBody
import app.entities.PaginationResponseEntity
import app.payment.model.PaymentStrategy
import app.response.ApiResponse
import booking.entities.ApplyVoucherResultEntity
import booking.entities.InitializeOrderEntity
import booking.entities.OfferCalculationResult
import booking.entities.OrderCancellationStatus
import booking.entities.OrderEntity
import booking.entities.SeatPositionEntity
import booking.entities.TicketInputEntity
import booking.responses.GetSeatPlanResponse
import booking.responses.OrderCancellationReasonsResponse
import booking.responses.OrderDetailsResponse
import booking.responses.PayOrderResponse
import booking.responses.SetSeatsResponse
import booking.responses.ShareSeatPlanResponse
import booking.responses.ShareTicketResponse
import booking.responses.VoucherRedemptionStepsResponse
import org.koin.core.component.KoinComponent
import java.time.LocalDateTime

/**
 * bookingService is the only field; every override reads it and none reassigns it.
 */
class BookingRepositoryImpl(
    private val bookingService: OrderApi,
) : BookingRepository, KoinComponent {

    /**
     * Reaches getShowtimeSeats with the arguments in the same order; a null offerId is forwarded
     * as null.
     */
    override suspend fun applyOffer(
        sessionId: Int,
        orderId: String,
        offerId: String?
    ): ApiResponse<GetSeatPlanResponse> =
        bookingService.getShowtimeSeats(sessionId, orderId, offerId)

    /**
     * Reaches OrderApi.getOrderCancelCheck with the order id alone.
     */
    override suspend fun getOrder(orderId: String): ApiResponse<OrderCancellationStatus> =
        bookingService.getOrderCancelCheck(orderId)

    /**
     * Reaches getVoucherRedemptionSteps, which takes no arguments.
     */
    override suspend fun getBookings(): ApiResponse<VoucherRedemptionStepsResponse> =
        bookingService.getVoucherRedemptionSteps()

    /**
     * Reaches checkCardOffers; binNumber is sent as given, with no trimming or length check in
     * this layer.
     */
    override suspend fun setPaymentCard(
        orderId: String,
        cardId: Int,
        binNumber: String,
    ): ApiResponse<Unit> =
        bookingService.checkCardOffers(
            orderId,
            cardId,
            binNumber
        )

    /**
     * Reaches calculateVoucher with orderId, quantity and barCode in the interface's order.
     */
    override suspend fun addItem(
        orderId: String,
        quantity: Int,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity> =
        bookingService.calculateVoucher(orderId, quantity, barCode)

    /**
     * Reaches removeVoucher; barCode is passed straight through.
     */
    override suspend fun getTicketByBarcode(
        orderId: String,
        barCode: String
    ): ApiResponse<OrderDetailsResponse> =
        bookingService.removeVoucher(orderId, barCode)

    /**
     * Reaches verifyVoucher with the order id and barcode.
     */
    override suspend fun removeItem(
        orderId: String,
        barCode: String
    ): ApiResponse<ApplyVoucherResultEntity> =
        bookingService.verifyVoucher(orderId, barCode)

    /**
     * Reaches removeOffers with only the order id.
     */
    override suspend fun getOrderTickets(orderId: String): ApiResponse<OrderDetailsResponse> =
        bookingService.removeOffers(orderId)

    /**
     * Reaches getCancellationReasons with no arguments.
     */
    override suspend fun getPaymentOptions(): ApiResponse<OrderCancellationReasonsResponse> =
        bookingService.getCancellationReasons()

    /**
     * orderId is a separate argument and the reason id goes inside CancelOrderRequestBody. A null
     * reason id is still wrapped in a body, not dropped.
     */
    override suspend fun cancelOrder(
        orderId: String,
        cancellationReasonId: Int?,
    ): ApiResponse<Unit> =
        bookingService.cancelOrder(orderId, CancelOrderRequestBody(cancellationReasonId))

    /**
     * orderId stays outside while the body takes barCode then quantity. For example,
     * updateItemQuantity("O1", "123", 2) calls addVoucher("O1",
     * AddVoucherToOrderRequestBody("123", 2)).
     */
    override suspend fun updateItemQuantity(
        orderId: String,
        barCode: String,
        quantity: Int
    ): ApiResponse<OrderDetailsResponse> =
        bookingService.addVoucher(
            orderId,
            AddVoucherToOrderRequestBody(
                barCode,
                quantity
            )
        )

    /**
     * orderId stays outside the body, and SetSeatsRequestBody gets sessionId, offerId and tickets
     * in that order. An empty tickets list is forwarded as is; nothing here rejects it.
     */
    override suspend fun submitOrder(
        orderId: String,
        sessionId: Int,
        offerId: String?,
        tickets: List<TicketInputEntity>
    ): ApiResponse<SetSeatsResponse> =
        bookingService.updateSeats(
            orderId,
            SetSeatsRequestBody(
                sessionId,
                offerId,
                tickets
            )
        )

    /**
     * Here offerId, not orderId, is the argument beside the body, and the body order (tickets,
     * sessionId, orderId) differs from the parameter order. For example, reserveTickets("F1", 7,
     * "O1", t) calls calculateOffer("F1", OfferCalculationRequestBody(t, 7, "O1")).
     */
    override suspend fun reserveTickets(
        offerId: String,
        sessionId: Int,
        orderId: String,
        tickets: List<TicketInputEntity>
    ): ApiResponse<OfferCalculationResult> =
        bookingService.calculateOffer(
            offerId,
            OfferCalculationRequestBody(
                tickets,
                sessionId,
                orderId
            )
        )

    /**
     * sessionId stays outside the body, ShareSeatsPlanRequestBody holds only the seat list, and no
     * orderId is involved.
     */
    override suspend fun selectSeats(
        sessionId: Int,
        seats: List<SeatPositionEntity>,
    ): ApiResponse<ShareSeatPlanResponse> =
        bookingService.shareSeats(
            sessionId,
            ShareSeatsPlanRequestBody(
                seats
            )
        )

    /**
     * page and orderType pass straight to getOrders without any check or default.
     */
    override suspend fun getOrdersPage(
        page: Int,
        orderType: String
    ): ApiResponse<PaginationResponseEntity<OrderEntity>> =
        bookingService.getOrders(page, orderType)

    /**
     * orderId is passed beside the body and is not part of PayOrderRequestBody. The other
     * thirteen values fill the body by position. Several neighbours share a type (String, Int?),
     * so a reordering still compiles but sends the wrong fields.
     */
    @Suppress("LongParameterList")
    override suspend fun submitBookingDetails(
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
    ): ApiResponse<PayOrderResponse> =
        bookingService.payOrder(
            orderId, PayOrderRequestBody(
                cardId,
                paymentMethod,
                clientDate,
                cvv,
                userAgent,
                timezone,
                screenWidth,
                screenHeight,
                payForLimit,
                eWalletAmount,
                sytaVoAmount,
                stcOtpVerificationCode,
                stcPaymentToken
            )
        )

    /**
     * Takes no orderId. All eleven parameters fill InitializeOrderRequestBody by position in the
     * order they are declared, and sessionId is the only Int among them. A swap between the
     * neighbouring nullable Strings, such as expiryMonth and expiryYear, still compiles.
     */
    override suspend fun createGuestBooking(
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
    ): ApiResponse<InitializeOrderEntity> =
        bookingService.createOrder(
            InitializeOrderRequestBody(
                sessionId,
                offerId,
                clientDate,
                bin,
                last4,
                expiryMonth,
                expiryYear,
                unipalPhoneNumber,
                unipalCode,
                unipalStudentId,
                unipalSessionId
            )
        )

    /**
     * orderId is passed beside the body, and userSessionId as the x-session-id header. The
     * remaining twenty values fill PayGuestUserOrderRequestBody by position. Most of them are
     * Strings, so a misplaced argument compiles and sends the wrong field.
     */
    @Suppress("LongParameterList")
    override suspend fun submitBooking(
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
    ): ApiResponse<PayOrderResponse> =
        bookingService.payGuestOrder(
            orderId, PayGuestUserOrderRequestBody(
                token,
                cardBin,
                paymentMethod,
                clientDate,
                cvv,
                userAgent,
                timezone,
                screenWidth,
                screenHeight,
                phoneNumber,
                firstName,
                lastName,
                email,
                cardLast4,
                bin,
                payForLimit,
                expiryMonth,
                expiryYear,
                stcOtpVerificationCode,
                stcPaymentToken,
            ), userSessionId = userSessionId
        )

    /**
     * isGuest selects the OrderApi call. The guest branch also sends the user session id, while
     * the signed-in branch sends only orderId.
     */
    override suspend fun getOrderStatus(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?
    ): ApiResponse<ShareTicketResponse> =
        when (isGuest) {
            // orEmpty turns a null userSessionId into an empty string. So getOrderStatus("O1",
            // true, null) calls shareGuestTicket("O1", "").
            true -> bookingService.shareGuestTicket(orderId, userSessionId.orEmpty())
            // userSessionId is ignored on this branch even when it is non-null.
            false -> bookingService.shareTicket(orderId)
        }

    /**
     * Reaches removeReminder with the order id.
     */
    override suspend fun releaseOrder(orderId: String): ApiResponse<Unit> =
        bookingService.removeReminder(orderId)

    /**
     * Same split as getOrderStatus, but against the order-details calls.
     */
    override suspend fun getOrderSeats(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?,
    ): ApiResponse<OrderDetailsResponse> = when (isGuest) {
        // A null userSessionId again becomes an empty string before getGuestOrder is called.
        true -> bookingService.getGuestOrder(orderId, userSessionId.orEmpty())
        // Signed-in path: only orderId is sent.
        false -> bookingService.getOrder(orderId)
    }

    /**
     * Reaches addReminder with the order id, while releaseOrder above reaches removeReminder for
     * the same id.
     */
    override suspend fun expireOrder(orderId: String): ApiResponse<Unit> =
        bookingService.addReminder(orderId)
}
