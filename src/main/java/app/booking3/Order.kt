/*
 * Immutable order record holding both linked objects (film, cinema, session, experience) and flat
 * fields for their titles and showtime. Each resolve method prefers the linked object's value and
 * falls back to the stored flat field, so callers still get a title when the linked object is
 * absent.
 */
package app.booking3

import app.experience.model.Experience
import app.film.Film
import app.film.FilmCinema
import payment6.PaymentGateway
import appstate.PaymentStatus
import offer.OrderOffer
import java.time.LocalDateTime

data class Order(
    val id: String,
    val film: Film?,
    val cinema: FilmCinema?,
    val session: app.booking3.OrderSession?,
    val experience: Experience?,
    val screen: String,
    val bookingFee: Double,
    val subTotal: Double,
    val totalCost: Double,
    val vistaBookingId: String,
    val seats: String,
    val confirmationDate: LocalDateTime?,
    val hasReminder: Boolean,
    val discountAmount: Double?,
    val vouchers: List<Voucher>?,
    val numOfSeats: Int,
    val offer: OrderOffer?,
    val status: PaymentStatus,
    val expireAt: LocalDateTime?,
    val isOldBooking: Boolean,
    val filmTitle: String,
    val experienceTitle: String,
    val cinemaTitle: String,
    val showtime: LocalDateTime?,
    val paymentDetails: List<OrderPaymentDetailsItem>?,
    val paymentGateway: PaymentGateway?,
    val userSessionId: String?,
    val ticketDescription: String?,
) {
    /**
     * Falls back to the stored showtime when session is null or yields no showtime, so the result
     * can still be null.
     */
    fun resolveShowtime(): LocalDateTime? {
        return this.session?.showtime ?: this.showtime
    }
    fun resolveExperienceTitle(): String {
        return this.experience?.name ?: this.experienceTitle
    }
    fun resolveCinemaTitle(): String {
        return this.cinema?.name ?: this.cinemaTitle
    }

    fun resolveFilmTitle(): String {
        return this.film?.title ?: this.filmTitle
    }
}
