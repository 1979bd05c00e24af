/*
 * Returns the Flow of VoucherRedemptionStep lists produced by OrderApi.getOrderHistory.
 */
package app.order3

import app.booking3.VoucherRedemptionStep
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class GetBookingsUseCase(private val bookingRepository: OrderApi) {
    /**
     * This method is declared suspend, so callers must invoke it from a coroutine before they
     * collect the flow it returns.
     */
    suspend fun execute(): Flow<Resource<List<VoucherRedemptionStep>>> {
        return bookingRepository.getOrderHistory()
    }
}
