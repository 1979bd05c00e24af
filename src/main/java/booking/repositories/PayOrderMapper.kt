package booking.repositories

import app.booking3.PayOrder
import app.converter.toDomainOrder
import booking.responses.PayOrderResponse

internal object PayOrderMapper : (PayOrderResponse) -> PayOrder {
    override operator fun invoke(it: PayOrderResponse): PayOrder = it.toDomainOrder()
}
