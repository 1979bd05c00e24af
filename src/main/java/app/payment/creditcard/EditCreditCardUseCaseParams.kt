/*
 * Holds the card id plus its new display name and default flag.
 */
package app.payment.creditcard

data class EditCreditCardUseCaseParams(
    val id: Int,
    val cardName: String,
    val isDefault: Boolean
)
