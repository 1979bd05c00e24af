/*
 * Carries the single numeric id of the card to delete.
 */
package app.payment.creditcard

data class DeleteCreditCardUseCaseParams(val id: Int)
