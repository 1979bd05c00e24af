/*
 * Holds the arguments for VerifyVoucherUseCase, which passes both fields by name to removeTicket.
 */
package app.order3

data class VerifyVoucherUseCaseParams(
    val orderId: String,
    val barCode: String,
)
