package booking.repositories

import app.booking3.Order
import app.converter.toDomainTicket
import booking.responses.OrderDetailsResponse

internal object AddVoucherMapper : (OrderDetailsResponse) -> Order {
    override operator fun invoke(it: OrderDetailsResponse): Order = it.order.toDomainTicket()
}
