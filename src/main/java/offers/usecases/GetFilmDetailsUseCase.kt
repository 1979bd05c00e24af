/*
 * Cancels an order through OrderApi.cancelOrder, using DeleteOfferFromOrderUseCaseParams as input,
 * and returns the repository's Resource flow of a nullable Order as is.
 */
package offers.usecases

import app.booking3.Order
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilmDetailsUseCase(
    private val repository: OrderApi
) {

    /**
     * Only the orderId reaches the repository.
     */
    operator fun invoke(params: DeleteOfferFromOrderUseCaseParams): Flow<Resource<Order?>> =
        repository.cancelOrder(params.orderId)

}
