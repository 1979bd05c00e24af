/*
 * Pairs a requested ticket with an offer ticket; either may be null.
 */
package app.booking3

data class OfferTicket(
    val requestedTicket: app.booking3.Ticket?,
    val offerTicket: app.booking3.Ticket?,
)
