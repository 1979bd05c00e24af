/*
 * Asks OrderApi for an order's summary; the Resource<Unit> result reports only status and carries
 * no order data.
 */
package app.menu.usecase

import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class CheckOrderUseCase(
    private val repository: OrderApi
) {
    fun execute(params: CheckOrderUseCaseParams): Flow<Resource<Unit>> {
        return repository.getOrderSummary(params.orderId)
    }
}
