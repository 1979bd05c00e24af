/*
 * Builds a Ticket from a TicketEntity, passing its fields through in order, except that a null
 * seat or offer quantity becomes 0.
 */
package app.converter

import app.booking3.Ticket
import booking.entities.TicketEntity

fun TicketEntity.toItem(): Ticket =
    Ticket(
        ticketTypeCode,
        areaCategoryCode,
        price,
        seatQuantity ?: 0,
        offerQuantity ?: 0,
        description,
    )
