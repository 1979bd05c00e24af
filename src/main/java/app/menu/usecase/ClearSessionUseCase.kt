package app.menu.usecase

import app.order2.OrderApi

class ClearSessionUseCase(
    private val repository: OrderApi,
) {
    /**
     * Only the Seat's id is used, and it is sent as orderId.
     */
    operator fun invoke(params: Seat) =
        repository.submitOrder(
            orderId = params.id,
        )
}
