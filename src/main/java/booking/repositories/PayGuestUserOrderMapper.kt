package booking.repositories

import app.booking3.PayOrder
import app.converter.toDomainOrder
import booking.responses.PayOrderResponse

internal object PayGuestUserOrderMapper : (PayOrderResponse) -> PayOrder {
    override operator fun invoke(it: PayOrderResponse): PayOrder = it.toDomainOrder()
}
