/*
 * Holds the session, order and optional offer ids for the order-price request.
 */
package app.menu.usecase

data class GetSeatPlanUseCaseParams(
    val sessionId: Int,
    val orderId: String,
    val offerId: String?,
)
