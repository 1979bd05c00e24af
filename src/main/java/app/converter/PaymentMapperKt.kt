package app.converter

import app.booking3.OfferTicket
import booking.entities.OfferTicketsEntity as OfferTickets

// Entity -> Domain
fun OfferTickets.toDomainPayment(): OfferTicket = OfferTicket(
    requestedTicket = this.requestedTicket?.toItem(),
    offerTicket = this.offerTicket?.toItem()
)
