/*
 * Input for the delete-offer-from-order use case: only the order id.
 */
package offers.usecases

data class DeleteOfferFromOrderUseCaseParams(
    val orderId: String,
)
