/*
 * Fetches an order's price through OrderApi.getOrderPrice, passing the session id, order id and
 * optional offer id unchanged.
 */
package app.menu.usecase

import app.order2.OrderApi

class GetSeatPlanUseCase(
    private val repository: OrderApi,
) {
    operator fun invoke(params: GetSeatPlanUseCaseParams) =
        repository.getOrderPrice(
            sessionId = params.sessionId,
            orderId = params.orderId,
            offerId = params.offerId,
        )
}
