/*
 * Fetches order info through OrderApi.getOrderInfo and forwards the user session id as
 * tempAccountSessionId.
 */
package app.menu.usecase

import app.order2.OrderApi
import session2.SessionManager

class GetOrderDetailsUseCase(
    private val repository: OrderApi,
    private val appCommonRepository: SessionManager,
) {
    /**
     * Temp-account validity is checked only when SessionManager.getToken returns null.
     */
    operator fun invoke(params: GetOrderDetailsUseCaseParams) = repository.getOrderInfo(
        orderId = params.orderId,
        shouldCheckTempAccountValidity = appCommonRepository.getToken() == null,
        tempAccountSessionId = params.userSessionId,
    )
}
