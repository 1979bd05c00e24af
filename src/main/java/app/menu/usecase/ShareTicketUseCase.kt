/*
 * Fetches an order's barcode through OrderApi.getOrderBarcode.
 */
package app.menu.usecase

import app.order2.OrderApi
import session2.SessionManager

class ShareTicketUseCase(
    private val repository: OrderApi,
    private val appCommonRepository: SessionManager,
) {
    /**
     * Temp-account validity is requested only when SessionManager.getToken returns null. The user
     * session id is forwarded either way.
     */
    operator fun invoke(params: ShareTicketUseCaseParams) = repository.getOrderBarcode(
        orderId = params.orderId,
        shouldCheckTempAccountValidity = appCommonRepository.getToken() == null,
        tempAccountSessionId = params.userSessionId,
    )
}
