package app.booking.requests

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.payment.model.PaymentStrategy
import serializers.LocalDateTimeSerializer

/**
 * Body of a signed-in user's payment; the guest form is PayGuestUserOrderRequestBody.
 */
@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.PayOrderRequestBody")
data class PayOrderRequestBody(
    val cardId: Int?,
    val paymentStrategy: PaymentStrategy,
    @Serializable(with = LocalDateTimeSerializer::class)
    val clientDate: LocalDateTime?,
    val cvv: String?,
    val userAgent: String?,
    val timezone: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val payForLimit: Boolean?,
    val eWalletAmount: Double?,
    val sytaVoAmount: Double?,
    @SerialName("otp")
    val stcOtpVerificationCode: String?,
    @SerialName("checkoutPaymentContext")
    val stcPaymentToken: String?,
)
