package booking.entities

import app.entities.PaymentStatus
import app.experience.ExperienceEntity
import app.payment.model.PaymentGateway
import data.offers.entities.OrderOfferEntity
import film.entities.FilmCinemaEntity
import film.entities.FilmEntity
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * An order as the backend sends it. Only id and status are required; toDomainTicket fills the
 * other missing values with defaults.
 */
@Serializable
@SerialName("com.selmeto.data.booking.entities.OrderEntity")
data class OrderEntity(
    val id: String,
    val film: FilmEntity? = null,
    val cinema: FilmCinemaEntity? = null,
    val session: OrderSessionEntity? = null,
    val experience: ExperienceEntity? = null,
    val screen: String? = null,
    val bookingFee: Double? = null,
    val subTotal: Double? = null,
    val totalCost: Double? = null,
    val vistaBookingId: String? = null,
    val seats: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val confirmationDate: LocalDateTime? = null,
    val hasReminder: Boolean? = null,
    val discountAmount: Double? = null,
    val vouchers: List<VoucherEntity>? = null,
    val numOfSeats: Int? = null,
    val offer: OrderOfferEntity? = null,
    val status: PaymentStatus,
    @Serializable(with = LocalDateTimeSerializer::class)
    val expireAt: LocalDateTime? = null,
    val isOldBooking: Boolean? = null,
    val filmTitle: String? = null,
    val experienceTitle: String? = null,
    val cinemaTitle: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val showtime: LocalDateTime? = null,
    val paymentDetails: List<OrderPaymentDetailsItemEntity>? = null,
    val paymentGateway: PaymentGateway? = null,
    val userSessionId: String? = null,
    val ticketDescription: String? = null,
)
