/*
 * Forwards an order id, quantity and bar code to OrderApi.addTicket and returns its Flow of
 * ApplyVoucherResult unchanged, adding no validation or mapping of its own.
 */
package app.order3

import app.booking3.ApplyVoucherResult
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class CalculateVoucherUseCase(private val repository: OrderApi) {
    fun execute(params: CalculateVoucherUseCaseParams): Flow<Resource<ApplyVoucherResult>> {
        return repository.addTicket(
            orderId = params.orderId,
            quantity = params.quantity,
            barCode = params.barCode
        )
    }
}
