/*
 * Defines the kotlinx-serialization request body sent to pay for a top-up.
 */
package topup

import app.payment.model.PaymentStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Other properties use their Kotlin names as JSON keys, but the two STC fields are written as
 * checkoutPaymentContext and otp.
 */
@Serializable
data class PayTopUpRequestBody(
    val amount: Double,
    val paymentStrategy: PaymentStrategy,
    val cardId: Int?,
    val cvv: String?,
    val userAgent: String?,
    val timezone: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    @SerialName("checkoutPaymentContext")
    val stcPaymentToken: String?,
    @SerialName("otp")
    val stcOtpVerificationCode: String?,
)
