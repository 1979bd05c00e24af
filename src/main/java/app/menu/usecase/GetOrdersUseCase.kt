/*
 * Takes no input and returns OrderApi.getTicketTypes directly.
 */
package app.menu.usecase

import app.order2.OrderApi

class GetOrdersUseCase(
    private val repository: OrderApi,
) {
    operator fun invoke() =
        repository.getTicketTypes()
}
