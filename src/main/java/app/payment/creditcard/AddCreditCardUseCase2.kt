/*
 * Holds a card repository but declares no operations that use it.
 */
package app.payment.creditcard

import app.payment.repository.CardRepository

class AddCreditCardUseCase2(private val paymentRepository: CardRepository) {
}
