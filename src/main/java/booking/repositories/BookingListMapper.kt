package booking.repositories

import app.entities.PaginationResponseEntity
import app.mapping.toPage
import app.pagination.Page
import app.booking3.Order
import app.converter.toDomainTicket
import booking.entities.OrderEntity

/**
 * Converts each OrderEntity on the page with OrderItemMapper. toPage then produces the
 * Page from the converted items.
 */
internal object BookingListMapper : (PaginationResponseEntity<OrderEntity>) -> Page<Order> {

    override operator fun invoke(it: PaginationResponseEntity<OrderEntity>): Page<Order> =
        it.toPage(OrderItemMapper)

    object OrderItemMapper : (OrderEntity) -> Order {
        override operator fun invoke(order: OrderEntity): Order = order.toDomainTicket()
    }
}
