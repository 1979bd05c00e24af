/*
 * Converts a TicketInput into a TicketInputEntity, mapping each seat with toDataMovie into a new
 * mutable list and passing the other fields through.
 */
package app.converter

import app.booking3.TicketInput
import booking.entities.TicketInputEntity

fun TicketInput.toOrder(): TicketInputEntity =
    TicketInputEntity(
        ticketTypeCode,
        areaCategoryCode,
        seats.map { it.toDataMovie() }.toMutableList(),
        areaDescription,
        price
    )
