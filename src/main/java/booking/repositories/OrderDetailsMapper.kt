package booking.repositories

import app.booking3.Order
import app.converter.toDomainTicket
import booking.responses.OrderDetailsResponse

/**
 * Keeps only the response's order, as AddVoucherMapper and DeleteOfferMapper do.
 */
internal object OrderDetailsMapper : (OrderDetailsResponse) -> Order {
    override operator fun invoke(it: OrderDetailsResponse): Order = it.order.toDomainTicket()
}
