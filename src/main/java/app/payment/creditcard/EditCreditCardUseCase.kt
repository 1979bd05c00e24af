/*
 * Updates a saved card's name and default flag through the repository; the params id becomes
 * paymentMethodId, so one card id serves both names.
 */
package app.payment.creditcard

import app.pagination.Resource
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow

class EditCreditCardUseCase(private val repository: CardRepository) {

    /**
     * Named arguments pin each field to its parameter, so a reordering in updateCard cannot swap
     * them.
     */
    operator fun invoke(params: EditCreditCardUseCaseParams): Flow<Resource<Unit>> =
        repository.updateCard(
            paymentMethodId = params.id,
            cardName = params.cardName,
            isDefault = params.isDefault,
        )
}
