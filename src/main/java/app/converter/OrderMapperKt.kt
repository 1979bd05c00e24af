package app.converter

import app.booking3.PayOrder
import app.enummapping.toRedirectType
import booking.responses.PayOrderResponse

// Entity -> Domain
fun PayOrderResponse.toDomainOrder(): PayOrder = PayOrder(
    order = this.order.toDomainTicket(),
    message = this.message,
    redirect = this.redirect,
    redirectType = this.redirectType?.toRedirectType(),
    successLink = this.successLink,
    failureLink = this.failureLink
)
