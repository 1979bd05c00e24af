/*
 * Holds the order id and an optional user session id for the order-info request.
 */
package app.menu.usecase

data class GetOrderDetailsUseCaseParams(
    val orderId: String,
    val userSessionId: String?,
)
