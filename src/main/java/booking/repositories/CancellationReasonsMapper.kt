package booking.repositories

import app.booking3.OrderCancellationReason
import app.converter.toDomainRange
import booking.responses.OrderCancellationReasonsResponse

internal object CancellationReasonsMapper : (OrderCancellationReasonsResponse) -> List<OrderCancellationReason>? {
    override operator fun invoke(it: OrderCancellationReasonsResponse): List<OrderCancellationReason>? =
        it.data?.map { it.toDomainRange() }
}
