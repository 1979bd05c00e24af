/*
 * Forwards an order id and bar code to OrderApi.removeTicket and returns its Flow of
 * ApplyVoucherResult untouched.
 */
package app.order3

import app.booking3.ApplyVoucherResult
import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class VerifyVoucherUseCase(private val repository: OrderApi) {
    fun execute(params: VerifyVoucherUseCaseParams): Flow<Resource<ApplyVoucherResult>> {
        return repository.removeTicket(
            orderId = params.orderId,
            barCode = params.barCode
        )
    }
}
