/*
 * Implements OrderApi by forwarding each call to the injected BookingRepository and turning the
 * wrapped response into a domain type. Inputs mostly pass through as received. Ticket and seat
 * lists, payment methods and the history tab are converted before the call. Each response is first
 * wrapped by toResult, then reduced by one of the object mappers in this package. The class holds
 * no state besides remoteDataSource, so its methods can be called in any order.
 */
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
import app.order2.OrderApi
import app.mapping2.toPaymentMethod
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import payment6.PaymentMethod
import java.time.LocalDateTime

/**
 * Backs OrderApi with one remote call per method. Each method pairs a call on remoteDataSource
 * with a stateless mapper inside a NetworkOnlyRequest and returns its flow. The call sits in a
 * lambda, so it runs only when the request invokes it.
 */
internal class BookingRepositoryImpl(
    private val remoteDataSource: BookingRepository,
) : OrderApi {
    /**
     * Fetches via getPaymentOptions and maps with CancellationReasonsMapper. The emitted list is
     * nullable because that mapper returns null when the response's data field is null.
     */
    override fun getTicketTypes(): Flow<Resource<List<OrderCancellationReason>?>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.getPaymentOptions().toResult() },
        sourceToOutputMapper = CancellationReasonsMapper
    ).call()

    /**
     * Converts each TicketInput with toOrder, keeping list order, before calling reserveTickets;
     * an empty tickets list is forwarded as an empty list. OfferCalculationsMapper then produces
     * the OrderCalculationResult.
     */
    override fun createOrder(
        offerId: String,
        vendorId: Int,
        orderId: String,
        tickets: List<TicketInput>
    ): Flow<Resource<OrderCalculationResult>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.reserveTickets(
                offerId,
                vendorId,
                orderId,
                tickets.map { it.toOrder() }
            ).toResult()
        },
        sourceToOutputMapper = OfferCalculationsMapper
    ).call()

    /**
     * Converts each SeatPosition with toDataUser for selectSeats. SeatPlanShareUrlMapper emits
     * only the url string of the response and drops every other field.
     */
    override fun holdSeats(
        vendorId: Int,
        seats: List<SeatPosition>
    ): Flow<Resource<String>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.selectSeats(vendorId, seats.map { it.toDataUser() })
                .toResult()
        },
        sourceToOutputMapper = SeatPlanShareUrlMapper
    ).call()

    /**
     * Forwards the nullable code unchanged to applyOffer, so null is passed through rather than
     * replaced. SeatPlanMapper yields the SeatPlanData.
     */
    override fun getOrderPrice(
        sessionId: Int,
        orderId: String,
        code: String?
    ): Flow<Resource<SeatPlanData>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.applyOffer(sessionId, orderId, code).toResult() },
        sourceToOutputMapper = SeatPlanMapper
    ).call()

    /**
     * Calls releaseOrder and emits Unit through RemoveReminderCompletion, which ignores its input,
     * so the flow carries no data beyond the Resource wrapper.
     */
    override fun getOrderSummary(orderId: String): Flow<Resource<Unit>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.releaseOrder(orderId).toResult() },
        sourceToOutputMapper = RemoveReminderCompletion
    ).call()

    /**
     * Passes all eleven arguments to createGuestBooking in the same order. Nullable values go
     * through as null, with no defaults applied here, and InitializeOrderMapper builds the
     * InitializeOrder.
     */
    override fun reserveSession(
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
        remoteFetch = {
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
        sourceToOutputMapper = InitializeOrderMapper
    ).call()

    /**
     * Fetches getBookings and turns each entry of voucherRedemptionSteps into a domain step with
     * VoucherStepsMapper, in response order.
     */
    override fun getOrderHistory(): Flow<Resource<List<VoucherRedemptionStep>>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.getBookings().toResult() },
        sourceToOutputMapper = VoucherStepsMapper
    ).call()

    /**
     * Calls expireOrder and emits Unit via RemindMeCompletion, so no response data reaches the
     * caller.
     */
    override fun submitOrder(orderId: String): Flow<Resource<Unit>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.expireOrder(orderId).toResult() },
        sourceToOutputMapper = RemindMeCompletion
    ).call()

    /**
     * Forwards servicesOnly and the nullable vendorId to getOrderStatus. ShareTicketMapper reduces
     * the response to its url string.
     */
    override fun getOrderBarcode(
        orderId: String,
        servicesOnly: Boolean,
        vendorId: String?
    ): Flow<Resource<String>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.getOrderStatus(orderId, servicesOnly, vendorId).toResult()
        },
        sourceToOutputMapper = ShareTicketMapper
    ).call()

    /**
     * Passes reasonId to cancelOrder as is, null included. CancelOrderCompletion discards the Unit
     * payload, so the caller receives no data.
     */
    override fun cancelOrderWithReason(
        orderId: String,
        reasonId: Int?
    ): Flow<Resource<Unit>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.cancelOrder(
                orderId,
                reasonId
            ).toResult()
        },
        sourceToOutputMapper = CancelOrderCompletion
    ).call()

    override fun getOrderInfo(
        orderId: String,
        servicesOnly: Boolean,
        vendorId: String?
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.getOrderSeats(orderId, servicesOnly, vendorId).toResult()
        },
        sourceToOutputMapper = OrderDetailsMapper
    ).call()

    /**
     * Forwards twenty-two arguments to submitBooking in declared order and converts only
     * paymentStrategy, with toPaymentMethod. Many neighbouring parameters share the type String?,
     * so reordering either signature would swap values positionally without any compile error.
     */
    override fun payGuestUserOrder(
        orderId: String,
        userName: String?,
        surname: String?,
        paymentStrategy: PaymentMethod,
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
        remoteFetch = {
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
        sourceToOutputMapper = PayGuestUserOrderMapper
    ).call()

    /**
     * Works like payGuestUserOrder but calls submitBookingDetails with fourteen arguments. Here
     * clientDate and newPaymentCard are nullable and go through untouched, and PayOrderMapper
     * produces the PayOrder.
     */
    override fun payOrder(
        orderId: String,
        vendorId: Int?,
        paymentStrategy: PaymentMethod,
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
        remoteFetch = {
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
        sourceToOutputMapper = PayOrderMapper
    ).call()

    /**
     * Fetches getOrderTickets for the id. DeleteOfferMapper converts the response's order field
     * into the domain Order.
     */
    override fun cancelOrder(orderId: String): Flow<Resource<Order>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.getOrderTickets(orderId).toResult() },
        sourceToOutputMapper = DeleteOfferMapper
    ).call()

    override fun checkInTicket(
        orderId: String,
        barCode: String
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.getTicketByBarcode(orderId, barCode).toResult() },
        sourceToOutputMapper = DeleteVoucherMapper
    ).call()

    /**
     * Sends bankNumber and binNumber to setPaymentCard. CheckCardUsageCompletion returns Unit, so
     * the caller gets no payload.
     */
    override fun getPaymentDiscount(
        orderId: String,
        bankNumber: Int,
        binNumber: String
    ): Flow<Resource<Unit>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.setPaymentCard(orderId, bankNumber, binNumber).toResult() },
        sourceToOutputMapper = CheckCardUsageCompletion
    ).call()

    override fun addTicket(
        orderId: String,
        votes: Int,
        barCode: String
    ): Flow<Resource<ApplyVoucherResult>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.addItem(orderId, votes, barCode).toResult() },
        sourceToOutputMapper = CalculateVoucherMapper
    ).call()

    override fun removeTicket(
        orderId: String,
        barCode: String
    ): Flow<Resource<ApplyVoucherResult>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.removeItem(orderId, barCode).toResult() },
        sourceToOutputMapper = VerifyVoucherMapper
    ).call()

    /**
     * Sends the new quantity to updateItemQuantity. AddVoucherMapper maps the response's order
     * field to the domain Order.
     */
    override fun updateTicketQuantity(
        orderId: String,
        barCode: String,
        quantity: Int
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.updateItemQuantity(orderId, barCode, quantity).toResult() },
        sourceToOutputMapper = AddVoucherMapper
    ).call()

    /**
     * Converts tickets with toOrder as createOrder does, then calls submitOrder. The Int
     * vendorName and the nullable serviceCharge go through as is, and SetSeatsMapper takes the
     * order field of the response.
     */
    override fun updateOrderTickets(
        orderId: String,
        vendorName: Int,
        serviceCharge: String?,
        tickets: List<TicketInput>
    ): Flow<Resource<Order>> = NetworkOnlyRequest(
        remoteFetch = {
            remoteDataSource.submitOrder(
                orderId,
                vendorName,
                serviceCharge,
                tickets.map { it.toOrder() }
            ).toResult()
        },
        sourceToOutputMapper = SetSeatsMapper
    ).call()

    override fun getOrderReceipt(orderId: String): Flow<Resource<OrderCancellationStatus>> =
        NetworkOnlyRequest(
            remoteFetch = { remoteDataSource.getOrder(orderId).toResult() },
            sourceToOutputMapper = CancellationStatusMapper
        ).call()

    /**
     * Sends orderType as its toString text, so getOrdersPage receives whatever string that type's
     * toString produces. BookingListMapper converts each OrderEntity and builds the Page.
     */
    override fun getOrders(
        page: Int,
        orderType: OrderHistoryTab
    ): Flow<Resource<Page<Order>>> = NetworkOnlyRequest(
        remoteFetch = { remoteDataSource.getOrdersPage(page, orderType.toString()).toResult() },
        sourceToOutputMapper = BookingListMapper
    ).call()
}
