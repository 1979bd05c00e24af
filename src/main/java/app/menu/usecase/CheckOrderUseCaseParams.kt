/*
 * Carries the order id a use case takes as input.
 */
package app.menu.usecase

data class CheckOrderUseCaseParams(
    val orderId: String,
)
