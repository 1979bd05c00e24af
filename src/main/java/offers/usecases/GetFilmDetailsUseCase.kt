package offers.usecases

import app.booking3.Order
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetFilmDetailsUseCase(
    private val repository: OrderApi
) {

    /**
     * Only filmId from the seat plan state reaches the repository.
     */
    operator fun invoke(params: SeatPlanState): Flow<Resource<Order?>> =
        repository.cancelOrder(params.filmId)

}
