package app.order2

import app.booking3.ApplyVoucherResult
import app.booking3.InitializeOrder
import app.booking3.Order
import app.booking3.OrderCalculationResult
import app.booking3.OrderCancellationReason
import app.booking3.OrderCancellationStatus
import app.booking3.OrderHistoryTab
import app.booking3.PayOrder
import app.booking3.SeatPlanData
import app.booking3.SeatPosition
import app.booking3.TicketInput
import app.booking3.VoucherRedemptionStep
import app.pagination.Page
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime
import payment6.PaymentMethod

/**
 * Every operation returns a Flow of Resource, so callers collect it to observe the outcome.
 */
interface OrderApi {

    fun getOrders(
        page: Int,
        orderType: OrderHistoryTab,
    ): Flow<Resource<Page<Order>>>

    fun getOrderInfo(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?,
    ): Flow<Resource<Order>>

    /**
     * orderId, offerId and sessionId appear in a different order in each of these three calls.
     * orderId and offerId are both String, so a positional swap still compiles; use named
     * arguments.
     */
    fun getOrderPrice(
        sessionId: Int,
        orderId: String,
        offerId: String,
    ): Flow<Resource<SeatPlanData>>

    fun createOrder(
        offerId: String,
        sessionId: Int,
        orderId: String,
        tickets: List<TicketInput>,
    ): Flow<Resource<OrderCalculationResult>>

    fun updateOrderTickets(
        orderId: String,
        sessionId: Int,
        offerId: String,
        tickets: List<TicketInput>,
    ): Flow<Resource<Order>>

    /**
     * The result is a single String rather than an Order.
     */
    fun holdSeats(
        sessionId: Int,
        seats: List<SeatPosition>,
    ): Flow<Resource<String>>

    /**
     * paymentMethod has no default but follows the defaulted voucherId, so a positional call must
     * also supply voucherId.
     */
    fun payOrder(
        orderId: String,
        voucherId: Int? = null,
        paymentMethod: PaymentMethod,
        paymentSessionExpiration: LocalDateTime? = null,
        firstName: String? = null,
        lastName: String? = null,
        birthDayDate: Int? = null,
        birthMonth: Int? = null,
        birthYear: Int? = null,
        saveCard: Boolean? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        sessionId: String? = null,
        source: String? = null,
    ): Flow<Resource<PayOrder>>

    /**
     * Unlike payOrder, paymentSessionExpiration, saveCard and the address fields are required
     * here.
     */
    fun payGuestUserOrder(
        orderId: String,
        guestName: String? = null,
        guestPhoneNumber: String? = null,
        paymentMethod: PaymentMethod,
        paymentSessionExpiration: LocalDateTime,
        firstName: String? = null,
        lastName: String? = null,
        birthDayDate: Int? = null,
        birthMonth: Int? = null,
        birthYear: Int? = null,
        address: String,
        city: String,
        countryCode: String,
        postalCode: String,
        state: String,
        sessionId: String? = null,
        source: String? = null,
        saveCard: Boolean,
        dinamoId: String? = null,
        deviceId: String? = null,
        timeZone: String? = null,
        referer: String? = null,
    ): Flow<Resource<PayOrder>>

    fun cancelOrder(orderId: String): Flow<Resource<Order>>

    fun getOrderReceipt(orderId: String): Flow<Resource<OrderCancellationStatus>>

    fun submitOrder(orderId: String): Flow<Resource<Unit>>

    fun checkInTicket(
        orderId: String,
        barCode: String,
    ): Flow<Resource<Order>>

    /**
     * isGuest and userSessionId mirror getOrderInfo; userSessionId may be null.
     */
    fun getOrderBarcode(
        orderId: String,
        isGuest: Boolean,
        userSessionId: String?,
    ): Flow<Resource<String>>

    fun getTicketTypes(): Flow<Resource<List<OrderCancellationReason>>>

    /**
     * cancellationReasonId may be null. Unlike cancelOrder, this emits Unit, not the updated
     * Order.
     */
    fun cancelOrderWithReason(
        orderId: String,
        cancellationReasonId: Int?,
    ): Flow<Resource<Unit>>

    fun getPaymentDiscount(
        orderId: String,
        cardId: Int,
        binNumber: String,
    ): Flow<Resource<Unit>>

    /**
     * Every parameter is required. sessionId and cinemaId are Strings here, while other calls take
     * sessionId as Int.
     */
    fun reserveSession(
        cityId: Int,
        sessionId: String,
        dateTime: LocalDateTime,
        cinemaId: String,
        firstName: String,
        lastName: String,
        receipentEmail: String,
        phoneNumber: String,
        deviceId: String,
        dinamoId: String,
        platform: String,
    ): Flow<Resource<InitializeOrder>>

    fun getOrderSummary(orderId: String): Flow<Resource<Unit>>

    fun getOrderHistory(): Flow<Resource<List<VoucherRedemptionStep>>>

    /**
     * quantity applies to the ticket identified by barCode within orderId.
     */
    fun addTicket(orderId: String, quantity: Int, barCode: String): Flow<Resource<ApplyVoucherResult>>

    fun removeTicket(orderId: String, barCode: String): Flow<Resource<ApplyVoucherResult>>

    fun updateTicketQuantity(orderId: String, barCode: String, quantity: Int): Flow<Resource<Order>>
}
