/*
 * Declares the order operations of a booking: reserving a session, creating an order and setting
 * its tickets, holding seats, pricing, and paying as a signed-in user or as a guest. It also
 * covers fetching barcodes, checking in, cancelling and listing history. Every method returns a
 * Flow of Resource wrapping its result, so callers collect it rather than receiving a value
 * directly. Order ids are Strings and session ids are Ints throughout.
 */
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

interface OrderApi {

    /**
     * page selects which Page of Order is emitted, and orderType picks the OrderHistoryTab to read
     * from.
     */
    fun getOrders(
        page: Int,
        orderType: OrderHistoryTab,
    ): Flow<Resource<Page<Order>>>

    fun getOrderInfo(
        orderId: String,
        shouldCheckTempAccountValidity: Boolean,
        tempAccountSessionId: String?,
    ): Flow<Resource<Order>>

    /**
     * Emits SeatPlanData rather than an Order, and offerId may be null.
     */
    fun getOrderPrice(
        sessionId: Int,
        orderId: String,
        offerId: String?,
    ): Flow<Resource<SeatPlanData>>

    /**
     * offerId is required here but nullable in updateOrderTickets. The result is an
     * OrderCalculationResult rather than the updated Order.
     */
    fun createOrder(
        offerId: String,
        sessionId: Int,
        orderId: String,
        tickets: List<TicketInput>,
    ): Flow<Resource<OrderCalculationResult>>

    fun updateOrderTickets(
        orderId: String,
        sessionId: Int,
        offerId: String?,
        tickets: List<TicketInput>,
    ): Flow<Resource<Order>>

    /**
     * Takes the sessionId and each SeatPosition to hold, and emits a String result.
     */
    fun holdSeats(
        sessionId: Int,
        seats: List<SeatPosition>,
    ): Flow<Resource<String>>

    /**
     * paymentMethod has no default but follows the defaulted cardId, so a positional call must
     * also supply cardId.
     */
    fun payOrder(
        orderId: String,
        cardId: Int? = null,
        paymentMethod: PaymentMethod,
        clientDate: LocalDateTime? = null,
        cvv: String? = null,
        userAgent: String? = null,
        timezoneOffset: Int? = null,
        screenWidth: Int? = null,
        screenHeight: Int? = null,
        payForLimit: Boolean? = null,
        eWalletAmount: Double? = null,
        sytaVoAmount: Double? = null,
        stcOtpVerificationCode: String? = null,
        stcPaymentToken: String? = null,
    ): Flow<Resource<PayOrder>>

    /**
     * Unlike payOrder, clientDate, payForLimit and the contact fields are required
     * here.
     */
    fun payGuestUserOrder(
        orderId: String,
        token: String? = null,
        cardBinNumber: String? = null,
        paymentMethod: PaymentMethod,
        clientDate: LocalDateTime,
        csv: String? = null,
        userAgent: String? = null,
        timezoneOffset: Int? = null,
        screenWidth: Int? = null,
        screenHeight: Int? = null,
        phoneNumber: String,
        firstName: String,
        lastName: String,
        email: String,
        userSessionId: String,
        cardLast4Digits: String? = null,
        cardBinForOffer: String? = null,
        payForLimit: Boolean,
        cardExpiryMonth: String? = null,
        cardExpiryYear: String? = null,
        stcOtpVerificationCode: String? = null,
        stcPaymentToken: String? = null,
    ): Flow<Resource<PayOrder>>

    /**
     * Emits the updated Order. Compare cancelOrderWithReason, which takes a reason id and emits
     * only Unit.
     */
    fun cancelOrder(orderId: String): Flow<Resource<Order>>

    fun getOrderReceipt(orderId: String): Flow<Resource<OrderCancellationStatus>>

    /**
     * Emits only Unit, so the outcome is read from the Resource wrapper alone.
     */
    fun submitOrder(orderId: String): Flow<Resource<Unit>>

    /**
     * Takes the barCode together with orderId and emits the resulting Order.
     */
    fun checkInTicket(
        orderId: String,
        barCode: String,
    ): Flow<Resource<Order>>

    /**
     * shouldCheckTempAccountValidity and tempAccountSessionId mirror getOrderInfo; tempAccountSessionId may be null.
     */
    fun getOrderBarcode(
        orderId: String,
        shouldCheckTempAccountValidity: Boolean,
        tempAccountSessionId: String?,
    ): Flow<Resource<String>>

    /**
     * The emitted list of OrderCancellationReason may itself be null inside the Resource, so
     * callers must handle both levels.
     */
    fun getTicketTypes(): Flow<Resource<List<OrderCancellationReason>?>>

    /**
     * cancelReasonId may be null. Unlike cancelOrder, this emits Unit, not the updated
     * Order.
     */
    fun cancelOrderWithReason(
        orderId: String,
        cancelReasonId: Int?,
    ): Flow<Resource<Unit>>

    /**
     * cardId and binNumber are both required here, whereas cardId is optional in payOrder. The
     * Flow emits Unit.
     */
    fun getPaymentDiscount(
        orderId: String,
        cardId: Int,
        binNumber: String,
    ): Flow<Resource<Unit>>

    /**
     * Only sessionId and clientDate are required; the offer, card and unipal fields may be null.
     */
    fun reserveSession(
        sessionId: Int,
        offerId: String?,
        clientDate: LocalDateTime,
        binNumber: String?,
        lastFourDigit: String?,
        cardExpMonth: String?,
        cardExpYear: String?,
        unipalPhoneNumber: String?,
        unipalCode: String?,
        unipalStudentId: String?,
        unipalSessionId: String?,
    ): Flow<Resource<InitializeOrder>>

    fun getOrderSummary(orderId: String): Flow<Resource<Unit>>

    fun getOrderHistory(): Flow<Resource<List<VoucherRedemptionStep>>>

    /**
     * Sends quantity together with barCode. This call and removeTicket both emit
     * ApplyVoucherResult rather than an Order.
     */
    fun addTicket(orderId: String, quantity: Int, barCode: String): Flow<Resource<ApplyVoucherResult>>

    fun removeTicket(orderId: String, barCode: String): Flow<Resource<ApplyVoucherResult>>

    /**
     * Unlike addTicket and removeTicket, this call emits the updated Order.
     */
    fun updateTicketQuantity(orderId: String, barCode: String, quantity: Int): Flow<Resource<Order>>
}
