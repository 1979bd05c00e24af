/*
 * Gets an order's receipt from OrderApi.getOrderReceipt by order id.
 */
package app.menu.usecase

import app.order2.OrderApi

class GetOrderStatusUseCase(
    private val repository: OrderApi,
) {
    operator fun invoke(params: OrderStatusParams) =
        repository.getOrderReceipt(params.orderId)
}
