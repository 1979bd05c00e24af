/*
 * Carries every input for a guest payment; which fields are read depends on paymentMethod,
 * totalCost and paymentGateway in PayGuestUserOrderUseCase.
 */
package app.menu.usecase

import payment6.CardTokenizationModel
import payment6.PaymentGateway
import java.time.LocalDateTime

/**
 * cardTokenizationModel must be non-null whenever paymentMethod is Card. The StcPayment path reads
 * none of the card, cvv, BIN or expiry fields.
 */
data class PayGuestUserOrderUseCaseParams(
    val paymentMethod: GuestPaymentMethod,
    val orderId: String,
    val cardTokenizationModel: CardTokenizationModel?,
    val clientDate: LocalDateTime,
    val cvv: String?,
    val userAgent: String?,
    val timezoneOffset: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val totalCost: Double,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val userSessionId: String,
    val cardLast4Digits: String?,
    val paymentGateway: PaymentGateway?,
    val cardBinForOffer: String?,
    val payForLimit: Boolean,
    val cardExpiryMonth: String?,
    val cardExpiryYear: String?,
    val stcOtpVerificationCode: String?,
    val stcPaymentToken: String?
)
