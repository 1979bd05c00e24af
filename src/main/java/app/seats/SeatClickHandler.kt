/*
 * Turns one seat tap into a no-argument callback that passes the seat, its area's ticket, the
 * row's physical name and the area description to onSelectSeat.
 */
package app.seats

import app.booking3.Area
import app.booking3.AreaRow
import app.booking3.Seat
import app.booking3.Ticket

internal class SeatClickHandler(
    private val onSelectSeat: (seat: Seat, ticket: Ticket, String, String) -> Unit,
    private val seat: Seat,
    private val area: Area,
    private val row: AreaRow,
) : () -> Unit {
    override fun invoke() {
        onSelectSeat(seat, area.ticket, row.physicalName, area.description)
    }
}
