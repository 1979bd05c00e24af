/*
 * Holds the inputs for cancelling an order. The reason id may be null.
 */
package app.menu.usecase

data class CancelOrderUseCaseParams(
    val orderId: String,
    val cancellationReasonId: Int?,
)
