/*
 * Forwards an order id and bar code to OrderApi.checkInTicket and returns its Flow of
 * Resource<Order> as it is.
 */
package app.order3

import app.booking3.Order
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class DeleteVoucherFromOrderUseCase(private val repository: OrderApi) {
    fun execute(params: DeleteVoucherFromOrderUseCaseParams): Flow<Resource<Order>> {
        return repository.checkInTicket(
            orderId = params.orderId,
            barCode = params.barCode
        )
    }
}
