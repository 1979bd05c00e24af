package booking.repositories

import app.booking3.Order
import app.converter.toDomainTicket
import booking.responses.OrderDetailsResponse

/**
 * Reads only the order field and drops the other response fields.
 */
internal object DeleteOfferMapper : (OrderDetailsResponse) -> Order {
    override operator fun invoke(it: OrderDetailsResponse): Order = it.order.toDomainTicket()
}
