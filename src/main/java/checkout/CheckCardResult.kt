/*
 * Bundles a card validation result with its card and error message.
 */
package checkout

import app.commonui.models.CreditCardUiModel

data class CheckCardResult(
    val useCardOfferResult: CardValidationResult,
    val creditCardUIModel: CreditCardUiModel,
    val errorMessage: String
)
