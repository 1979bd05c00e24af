/*
 * Forwards the session id and seats from its parameters to OrderApi.holdSeats and returns the
 * resulting Flow of Resource<String> as it is.
 */
package app.menu.usecase

import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetMenuItemsUseCase(
        private val repository: OrderApi
) {
    operator fun invoke(params: ShareSeatsPlanUseCaseParams): Flow<Resource<String>> {
        return repository.holdSeats(sessionId = params.sessionId, seats = params.seats)
    }
}
