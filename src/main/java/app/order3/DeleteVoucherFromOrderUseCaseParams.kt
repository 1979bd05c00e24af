/*
 * Holds the arguments for DeleteVoucherFromOrderUseCase, which passes both fields to
 * checkInTicket.
 */
package app.order3

data class DeleteVoucherFromOrderUseCaseParams(
    val orderId: String,
    val barCode: String
)
