package app.converter

import app.booking3.OrderCalculationResult
import booking.entities.OfferCalculationResult

// Entity -> Domain
fun OfferCalculationResult.toDomainBooking(): OrderCalculationResult {
    // Each ticket entity maps to one OfferTicket, in the same order.
    return OrderCalculationResult(
        discountAmount = this.discountAmount,
        totalCost = this.totalCost,
        quantity = this.quantity,
        packageHint = this.packageHint,
        offerTickets = this.tickets.map { it.toDomainPayment() }
    )
}
