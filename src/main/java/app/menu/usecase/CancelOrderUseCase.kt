/*
 * Cancels an order by passing the order id and optional reason id to
 * OrderApi.cancelOrderWithReason.
 */
package app.menu.usecase

import app.order2.OrderApi

class CancelOrderUseCase(
    private val repository: OrderApi,
) {
    operator fun invoke(params: CancelOrderUseCaseParams) = repository.cancelOrderWithReason(
        orderId = params.orderId,
        cancelReasonId = params.cancellationReasonId,
    )
}
