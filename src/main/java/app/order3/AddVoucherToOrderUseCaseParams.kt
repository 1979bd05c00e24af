/*
 * Holds the arguments for AddVoucherToOrderUseCase, which passes each field by name to
 * updateTicketQuantity.
 */
package app.order3

data class AddVoucherToOrderUseCaseParams(
    val orderId: String,
    val barCode: String,
    val quantity: Int
)
