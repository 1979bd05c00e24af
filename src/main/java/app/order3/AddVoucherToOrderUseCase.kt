/*
 * Forwards an order id, bar code and quantity to OrderApi.updateTicketQuantity and returns the
 * resulting Flow of Resource<Order> without transforming it.
 */
package app.order3

import app.booking3.Order
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class AddVoucherToOrderUseCase(private val repository: OrderApi) {
    fun execute(params: AddVoucherToOrderUseCaseParams): Flow<Resource<Order>> {
        return repository.updateTicketQuantity(
            orderId = params.orderId,
            barCode = params.barCode,
            quantity = params.quantity
        )
    }
}
