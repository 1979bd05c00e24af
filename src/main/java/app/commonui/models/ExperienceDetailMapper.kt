package app.commonui.models

import app.booking3.Order
import app.booking3.OrderPaymentDetailsItem

fun Order.toUiModel(): PaymentDetailsUIModel =
    PaymentDetailsUIModel(
        paymentDetails?.map {
            PaymentAreaUIModel(
                areaDescription = it.description ?: "",
                seatsCount = it.quantity ?: 0,
                total = it.total ?: 0.toDouble()
            )
        } ?: listOf()
    )

fun OrderUiModel.toDomainModel(): Order {
    // Each payment area is mapped back field for field, so defaults that toUiModel filled in, such
    // as an empty description, stay in the rebuilt items.
    return Order(
        id = orderId,
        film = film?.toDomainFilm(),
        cinema = cinema?.toFilmCinemaEntity(),
        session = session?.toSession(),
        experience = experience?.toCacheModel(),
        screen = screen,
        bookingFee = bookingFee,
        subTotal = subTotal,
        totalCost = totalCost,
        vistaBookingId = vistaBookingId,
        seats = seats,
        confirmationDate = confirmationDate,
        hasReminder = hasReminder,
        discountAmount = discountAmount,
        vouchers = vouchers?.map { it.toRatingSummary() },
        numOfSeats = numOfSeats,
        offer = offer?.toOfferModel(),
        status = status,
        expireAt = expireAt,
        isOldBooking = isOldBooking,
        filmTitle = filmTitle,
        experienceTitle = experienceTitle,
        cinemaTitle = cinemaTitle,
        showtime = showtime,
        paymentDetails = paymentDetails?.payments?.map { OrderPaymentDetailsItem(total = it.total, quantity = it.seatsCount, description = it.areaDescription) },
        paymentGateway = paymentGateway,
        userSessionId = userSessionId,
        ticketDescription = ticketDescription
    )
}

fun Order.toEntity(): OrderUiModel {
    return OrderUiModel(
        orderId = id,
        film = film?.toFilmUIModel(),
        cinema = cinema?.toFilmCinemaUIModel(),
        session = session?.toOrderSessionUIModel(),
        experience = experience?.fromCacheModel(),
        screen = screen,
        bookingFee = bookingFee,
        subTotal = subTotal,
        totalCost = totalCost,
        vistaBookingId = vistaBookingId,
        seats = seats,
        hasReminder = hasReminder,
        discountAmount = discountAmount,
        confirmationDate = confirmationDate,
        vouchers = vouchers?.map { it.toRatingSummaryDto() },
        numOfSeats = numOfSeats,
        offer = offer?.toOfferUiModel(),
        status = status,
        expireAt = expireAt,
        isOldBooking = isOldBooking,
        filmTitle = filmTitle,
        experienceTitle = experienceTitle,
        cinemaTitle = cinemaTitle,
        showtime = showtime,
        paymentDetails = toUiModel(),
        paymentGateway = paymentGateway,
        userSessionId = userSessionId,
        ticketDescription = ticketDescription
    )
}
