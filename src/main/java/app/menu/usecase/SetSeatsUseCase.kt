/*
 * Sends the chosen tickets for an order and session to OrderApi.updateOrderTickets and returns the
 * resulting Order as a Flow of Resource.
 */
package app.menu.usecase

import app.booking3.Order
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class SetSeatsUseCase(
    private val repository: OrderApi
) {
    fun execute(params: SetSeatsUseCaseParams): Flow<Resource<Order>> {
        // A null offerId is forwarded as it is, and an empty tickets list is passed on without any
        // check here.
        return repository.updateOrderTickets(
            orderId = params.orderId,
            sessionId = params.sessionId,
            offerId = params.offerId,
            tickets = params.tickets
        )
    }
}
