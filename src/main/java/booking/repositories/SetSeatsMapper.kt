package booking.repositories

import app.booking3.Order
import app.converter.toDomainTicket
import booking.responses.SetSeatsResponse

internal object SetSeatsMapper : (SetSeatsResponse) -> Order {
    override operator fun invoke(it: SetSeatsResponse): Order = it.order.toDomainTicket()
}
