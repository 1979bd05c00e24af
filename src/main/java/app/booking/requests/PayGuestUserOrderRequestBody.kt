/*
 * Holds the serializable request body for paying an order as a guest, with contact details, a
 * payment strategy, optional card and device fields, and a client timestamp.
 */
package app.booking.requests

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.payment.model.PaymentStrategy
import serializers.LocalDateTimeSerializer

/**
 * The SerialName below fixes the serialized type name apart from the Kotlin package, and the last
 * two properties use the wire keys "otp" and "checkoutPaymentContext".
 */
@Serializable
@SerialName("com.selmeto.data.booking.requests_bodies.PayGuestUserOrderRequestBody")
data class PayGuestUserOrderRequestBody(
    val token: String?,
    val cardBin: String?,
    val paymentStrategy: PaymentStrategy,
    @Serializable(with = LocalDateTimeSerializer::class)
    val clientDate: LocalDateTime,
    val cvv: String?,
    val userAgent: String?,
    val timezone: Int?,
    val screenWidth: Int?,
    val screenHeight: Int?,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val cardLast4: String?,
    val bin: String?,
    val payForLimit: Boolean,
    val expiryMonth: String?,
    val expiryYear: String?,
    @SerialName("otp")
    val stcOtpVerificationCode: String?,
    @SerialName("checkoutPaymentContext")
    val stcPaymentToken: String?,
) {
    /**
     * The empty companion lets extension functions be declared on the type itself.
     */
    companion object
}
