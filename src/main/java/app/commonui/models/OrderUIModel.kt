/*
 * Holds one order's display data as an immutable kotlinx.serialization data class, with film,
 * cinema, session, experience and offer as nested UI models, prices as Doubles, payment status and
 * gateway, and three optional timestamps.
 */
package app.commonui.models

import appstate.PaymentStatus
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import payment6.PaymentGateway
import serializers.LocalDateTimeSerializer

/**
 * The generated serializer needs every nested type to be serializable too, and the three
 * LocalDateTime fields name LocalDateTimeSerializer because kotlinx.serialization has no built-in
 * serializer for java.time types.
 */
@Serializable
data class OrderUiModel(
    val orderId: String,
    val film: FilmUIModel?,
    val cinema: FilmCinemaUIModel?,
    val session: OrderSessionUIModel?,
    val experience: ExperienceUiModel?,
    val screen: String,
    val bookingFee: Double,
    val subTotal: Double,
    val totalCost: Double,
    val vistaBookingId: String,
    val seats: String,
    val hasReminder: Boolean,
    val discountAmount: Double?,
    @Serializable(with = LocalDateTimeSerializer::class)
    val confirmationDate: LocalDateTime?,
    val vouchers: List<VoucherUIModel>?,
    val numOfSeats: Int,
    val offer: OrderOfferUIModel?,
    val status: PaymentStatus,
    @Serializable(with = LocalDateTimeSerializer::class)
    val expireAt: LocalDateTime?,
    val isOldBooking: Boolean,
    val filmTitle: String,
    val experienceTitle: String,
    val cinemaTitle: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val showtime: LocalDateTime?,
    val paymentDetails: PaymentDetailsUIModel?,
    val paymentGateway: PaymentGateway?,
    val userSessionId: String?,
    val ticketDescription: String?,
)
