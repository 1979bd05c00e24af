/*
 * Tracks chosen seats grouped by ticket type code. addSeat and removeSeat never change data; each
 * returns a new TicketState, or this one when nothing matches.
 */
package app.booking3

class TicketState(
	val data: List<TicketInput>
) {

	/**
	 * Sums seats over all entries: two entries with 2 and 3 seats give 5.
	 */
	private fun seatCount(): Int = data.sumOf { it.seats.size }

	fun addSeat(
		seatInput: SelectSeatInput
	): TicketState {

		val existingItem: TicketInput? = findByCode(
			seatInput.ticket.ticketTypeCode
		)

		// A new code gets an entry with one seat. Later seats under that code keep the first
		// entry's area and price.
		return if (existingItem == null) {
			TicketState(
				data = data.plus(element = TicketInput(
					ticketTypeCode = seatInput.ticket.ticketTypeCode,
					areaCategoryCode = seatInput.ticket.areaCategoryCode,
					seats = listOf(element = seatInput.seat),
					areaDescription = seatInput.areaDescription,
					price = seatInput.ticket.price
				))
			)
		} else {
			TicketState(
				data = data.map { item ->
					if (item == existingItem) {
						item.copy(
							seats = item.seats.plus(
								element = seatInput.seat
							)
						)
					} else {
						item
					}
				}.map {
					it.copy()
				}
			)
		}

	}

	fun removeSeat(
		seatInput: SelectSeatInput
	): TicketState {

		// An unknown ticket type code returns this same instance unchanged.
		val existingItem: TicketInput = findByCode(
			seatInput.ticket.ticketTypeCode
		) ?: return this

		// null when the ticket has no seats left and must be dropped
		val updated: TicketInput? = existingItem
			.copy(
				seats = existingItem.seats.filter {

					// Drops every seat equal to the given one, not just the first.
					it != seatInput.seat
				}
			)
			.takeIf {
				it.seats.isNotEmpty()
			}

		// For example, removing A1 from an entry holding only [A1] leaves no seats, so the whole
		// entry is dropped.
		return if (updated == null) {
			TicketState(
				data = data.filter {
					it != existingItem
				}.map {
					it.copy()
				}
			)
		} else {
			TicketState(
				data = data.map {
					if (it == existingItem) updated
					else it
				}
			)
		}
	}

	fun findByCode(
		code: String
	): TicketInput? {

		return data.firstOrNull {
			it.ticketTypeCode == code
		}
	}

	// Two states are equal when they hold the same total number of seats.
	override fun equals(
		other: Any?
	): Boolean {

		return (other as TicketState).seatCount() ==
		seatCount()
	}

	/**
	 * Hash uses seatCount, matching equals, so equal states hash alike.
	 */
	override fun hashCode(): Int {

		return seatCount()
	}

	override fun toString(): String {

		return "TicketState(data=$data)"
	}
}
