/*
 * Fetches one page of orders for a history tab through OrderApi.getOrders.
 */
package app.menu.usecase

import app.order2.OrderApi

class GetBookingListUseCase(
    private val bookingRepository: OrderApi,
) {
    operator fun invoke(params: GetBookingListUseCaseParams) = bookingRepository.getOrders(
        page = params.page,
        orderType = params.orderType,
    )
}
