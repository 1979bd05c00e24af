package booking.repositories

import app.booking.BookingRepository
import app.booking3.OrderCancellationReason
import app.booking3.OrderCancellationStatus
import app.booking3.OrderCalculationResult
import app.booking3.OrderHistoryTab
import app.booking3.Order
import app.booking3.PayOrder
import app.booking3.InitializeOrder
import app.booking3.ApplyVoucherResult
import app.booking3.SeatPlanData
import app.booking3.SeatPosition
import app.booking3.TicketInput
import app.booking3.VoucherRedemptionStep
import app.converter.toDataUser
import app.converter.toOrder
import app.data.core.AppRequest.NetworkOnlyRequest
import app.domain.BookingApi
import app.mapping2.toPaymentMethod
import app.pagination.Page
import app.pagination.Resource
import app.payment.model.PaymentStrategy
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * Backs BookingApi with one remote call per method. Each method pairs a call on remoteDataSource
 * with a stateless mapper inside a NetworkOnlyRequest and returns its flow. The call sits in a
 * lambda, so it runs only when the request invokes it.
 */
internal class BookingRepositoryImpl(
    private val remoteDataSource: BookingRepository,
) : BookingApi {
    /**
     * The list may be null. CancellationReasonsMapper yields null when the response data is null,
     * and callers must tell that apart from an empty list.
     */
    override fun getOrderCancellationReasons(): Flow<Resource<List<OrderCancellationReason>?>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.getPaymentOptions().toResult() },
        mapper = CancellationReasonsMapper
    ).toFlow()

    /**
     * Tickets are converted one by one with toOrder and keep their order. An empty list is sent as
     * an empty list, not skipped.
     */
    override fun getOfferCalculations(
        offerId: String,
        vendorId: Int,
        orderId: String,
        tickets: List<TicketInput>
    ): Flow<Resource<OrderCalculationResult>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.reserveTickets(
                offerId,
                vendorId,
                orderId,
                tickets.map { it.toOrder() }
            ).toResult()
        },
        mapper = OfferCalculationsMapper
    ).toFlow()

    /**
     * Only the share url from the response reaches the caller. Seats keep their order when
     * converted with toDataUser.
     */
    override fun shareSeatsPlan(
        vendorId: Int,
        seats: List<SeatPosition>
    ): Flow<Resource<String>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.selectSeats(vendorId, seats.map { it.toDataUser() })
                .toResult()
        },
        mapper = SeatPlanShareUrlMapper
    ).toFlow()

    /**
     * code is nullable and passed through unchanged, so a null reaches the remote call as null.
     */
    override fun getSeatPlan(
        sessionId: Int,
        orderId: String,
        code: String?
    ): Flow<Resource<SeatPlanData>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.applyOffer(sessionId, orderId, code).toResult() },
        mapper = SeatPlanMapper
    ).toFlow()

    /**
     * Completes with Unit, so no response data reaches the caller.
     */
    override fun removeReminder(orderId: String): Flow<Resource<Unit>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.releaseOrder(orderId).toResult() },
        mapper = RemoveReminderCompletion
    ).toFlow()

    /**
     * All arguments are positional and most are String?. Reordering them here or in
     * createGuestBooking still compiles but sends values in the wrong fields, so keep the two
     * lists aligned.
     */
    override fun initializeOrder(
        sessionId: Int,
        orderId: String?,
        clientDate: LocalDateTime,
        userName: String?,
        userEmail: String?,
        firstName: String?,
        surname: String?,
        buildingNo: String?,
        city: String?,
        postcode: String?,
        country: String?
    ): Flow<Resource<InitializeOrder>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.createGuestBooking(
                sessionId,
                orderId,
                clientDate,
                userName,
                userEmail,
                firstName,
                surname,
                buildingNo,
                city,
                postcode,
                country
            ).toResult()
        },
        mapper = InitializeOrderMapper
    ).toFlow()

    /**
     * Every step the response lists is mapped, and an empty list stays empty.
     */
    override fun getVoucherRedemptionSteps(): Flow<Resource<List<VoucherRedemptionStep>>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.getBookings().toResult() },
        mapper = VoucherStepsMapper
    ).toFlow()

    override fun remindMe(orderId: String): Flow<Resource<Unit>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.expireOrder(orderId).toResult() },
        mapper = RemindMeCompletion
    ).toFlow()

    /**
     * servicesOnly and vendorId are forwarded as is. The result is just the url from the response.
     */
    override fun shareTicket(
        orderId: String,
        servicesOnly: Boolean,
        vendorId: String?
    ): Flow<Resource<String>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.getOrderStatus(orderId, servicesOnly, vendorId).toResult()
        },
        mapper = ShareTicketMapper
    ).toFlow()

    /**
     * reasonId may be null and is forwarded as null. The result is Unit.
     */
    override fun cancelOrder(
        orderId: String,
        reasonId: Int?
    ): Flow<Resource<Unit>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.cancelOrder(
                orderId,
                reasonId
            ).toResult()
        },
        mapper = CancelOrderCompletion
    ).toFlow()

    /**
     * Takes the same arguments as shareTicket, but the response is mapped to a full Order.
     */
    override fun getOrderDetails(
        orderId: String,
        servicesOnly: Boolean,
        vendorId: String?
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.getOrderSeats(orderId, servicesOnly, vendorId).toResult()
        },
        mapper = OrderDetailsMapper
    ).toFlow()

    /**
     * These twenty-two positional arguments, many of them String?, must line up one to one with
     * submitBooking, because a swapped pair still compiles. paymentStrategy is the only one
     * converted, through toPaymentMethod.
     */
    override fun payGuestUserOrder(
        orderId: String,
        userName: String?,
        surname: String?,
        paymentStrategy: PaymentStrategy,
        clientDate: LocalDateTime,
        cardType: String?,
        cardholderName: String?,
        sessionId: Int?,
        vendorId: Int?,
        serviceId: Int?,
        phoneNumber: String,
        firstName: String,
        lastName: String,
        email: String,
        userSessionId: String,
        cardNo: String?,
        expiryDate: String?,
        newPaymentCard: Boolean,
        securityCode: String?,
        paymentMethodNonce: String?,
        postcode: String?,
        country: String?
    ): Flow<Resource<PayOrder>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.submitBooking(
                orderId,
                userName,
                surname,
                paymentStrategy.toPaymentMethod(),
                clientDate,
                cardType,
                cardholderName,
                sessionId,
                vendorId,
                serviceId,
                phoneNumber,
                firstName,
                lastName,
                email,
                userSessionId,
                cardNo,
                expiryDate,
                newPaymentCard,
                securityCode,
                paymentMethodNonce,
                postcode,
                country
            ).toResult()
        },
        mapper = PayGuestUserOrderMapper
    ).toFlow()

    /**
     * Like payGuestUserOrder, arguments are positional and only paymentStrategy is converted.
     * amount and discount are Double? and are sent without rounding or checks here.
     */
    override fun payOrder(
        orderId: String,
        vendorId: Int?,
        paymentStrategy: PaymentStrategy,
        clientDate: LocalDateTime?,
        cardType: String?,
        cardholderName: String?,
        sessionId: Int?,
        serviceId: Int?,
        homeDeliveryCost: Int?,
        newPaymentCard: Boolean?,
        amount: Double?,
        discount: Double?,
        paymentMethodNonce: String?,
        storePaymentCard: String?
    ): Flow<Resource<PayOrder>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.submitBookingDetails(
                orderId,
                vendorId,
                paymentStrategy.toPaymentMethod(),
                clientDate,
                cardType,
                cardholderName,
                sessionId,
                serviceId,
                homeDeliveryCost,
                newPaymentCard,
                amount,
                discount,
                paymentMethodNonce,
                storePaymentCard
            ).toResult()
        },
        mapper = PayOrderMapper
    ).toFlow()

    override fun deleteOfferFromOrder(orderId: String): Flow<Resource<Order>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.getOrderTickets(orderId).toResult() },
        mapper = DeleteOfferMapper
    ).toFlow()

    override fun deleteVoucherFromOrder(
        orderId: String,
        barCode: String
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.getTicketByBarcode(orderId, barCode).toResult() },
        mapper = DeleteVoucherMapper
    ).toFlow()

    /**
     * The result is Unit, so nothing from the response body reaches the caller.
     */
    override fun checkCardUsageForOffer(
        orderId: String,
        bankNumber: Int,
        binNumber: String
    ): Flow<Resource<Unit>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.setPaymentCard(orderId, bankNumber, binNumber).toResult() },
        mapper = CheckCardUsageCompletion
    ).toFlow()

    /**
     * votes is forwarded without a range check.
     */
    override fun calculateVoucher(
        orderId: String,
        votes: Int,
        barCode: String
    ): Flow<Resource<ApplyVoucherResult>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.addItem(orderId, votes, barCode).toResult() },
        mapper = CalculateVoucherMapper
    ).toFlow()

    override fun verifyVoucher(
        orderId: String,
        barCode: String
    ): Flow<Resource<ApplyVoucherResult>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.removeItem(orderId, barCode).toResult() },
        mapper = VerifyVoucherMapper
    ).toFlow()

    override fun addVoucherToOrder(
        orderId: String,
        barCode: String,
        quantity: Int
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.updateItemQuantity(orderId, barCode, quantity).toResult() },
        mapper = AddVoucherMapper
    ).toFlow()

    /**
     * vendorName is an Int and serviceCharge a nullable String, and both go through unchanged.
     * Tickets are converted with toOrder, as in getOfferCalculations.
     */
    override fun setSeats(
        orderId: String,
        vendorName: Int,
        serviceCharge: String?,
        tickets: List<TicketInput>
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        apiCall = {
            remoteDataSource.submitOrder(
                orderId,
                vendorName,
                serviceCharge,
                tickets.map { it.toOrder() }
            ).toResult()
        },
        mapper = SetSeatsMapper
    ).toFlow()

    override fun getOrderCancellationStatus(orderId: String): Flow<Resource<OrderCancellationStatus>> =
        NetworkOnlyRequest(
            apiCall = { remoteDataSource.getOrder(orderId).toResult() },
            mapper = CancellationStatusMapper
        ).toFlow()

    /**
     * orderType is sent as its toString text, so changing that text changes the request. page is
     * passed through without bounds checks.
     */
    override fun getBookingList(
        page: Int,
        orderType: OrderHistoryTab
    ): Flow<Resource<Page<Order>>> = NetworkOnlyRequest(
        apiCall = { remoteDataSource.getOrdersPage(page, orderType.toString()).toResult() },
        mapper = BookingListMapper
    ).toFlow()
}
