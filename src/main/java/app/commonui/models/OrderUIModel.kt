package app.commonui.models

import appstate.PaymentStatus
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import payment6.PaymentGateway
import serializers.LocalDateTimeSerializer

@Serializable
data class OrderUIModel(
    val id: String,
    val film: Film?,
    val cinema: Cinema?,
    val session: Session?,
    val experience: Experience?,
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
    val offer: Offer?,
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
