/*
 * Calls OrderApi.submitOrder with the given order id and returns whatever that call returns.
 */
package app.menu.usecase

import app.order2.OrderApi

class ClearSessionUseCase(
    private val repository: OrderApi,
) {
    /**
     * Only the orderId is sent.
     */
    operator fun invoke(params: ClearSessionParams) =
        repository.submitOrder(
            orderId = params.orderId,
        )
}
