package app.converter

import app.booking3.Order
import app.dtomap.toCinema
import app.dtomap.toMovie
import app.enummapping.toPaymentStatus
import app.mapping.toCartItem
import app.mapping2.toPaymentProvider
import booking.entities.OrderEntity
import mapping2.toExperience

// Entity -> Domain
fun OrderEntity.toDomainTicket(): Order = Order(
    id = id,
    film = film?.toMovie(),
    cinema = cinema?.toCinema(),
    session = session?.toDomainVoucher(),
    experience = experience?.toExperience(),
    screen = screen ?: "",
    bookingFee = bookingFee ?: 0.0,
    subTotal = subTotal ?: 0.0,
    totalCost = totalCost ?: 0.0,
    vistaBookingId = vistaBookingId ?: "",
    seats = seats ?: "",
    confirmationDate = confirmationDate,
    hasReminder = hasReminder ?: false,
    discountAmount = discountAmount,
    vouchers = vouchers?.map { it.toContact() },
    numOfSeats = numOfSeats ?: 0,
    offer = offer?.toCartItem(),
    status = status.toPaymentStatus(),
    expireAt = expireAt,
    isOldBooking = isOldBooking ?: false,
    filmTitle = filmTitle ?: "",
    experienceTitle = experienceTitle ?: "",
    cinemaTitle = cinemaTitle ?: "",
    showtime = showtime,
    paymentDetails = paymentDetails?.map { it.toDomainConcession() },
    paymentGateway = paymentGateway?.toPaymentProvider(),
    userSessionId = userSessionId,
    ticketDescription = ticketDescription
)
