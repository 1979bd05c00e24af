/*
 * Holds the arguments for CalculateVoucherUseCase, which passes each field by name to addTicket.
 */
package app.order3

data class CalculateVoucherUseCaseParams(
    val orderId: String,
    val quantity: Int,
    val barCode: String,
)
