/*
 * Deletes a stored card by forwarding only its numeric id to the repository's deleteCard.
 */
package app.payment.creditcard

import app.pagination.Resource
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow

class DeleteCreditCardUseCase(private val repository: CardRepository) {

    /**
     * No result value comes back; the Resource only carries the call's progress or failure.
     */
    operator fun invoke(params: DeleteCreditCardUseCaseParams): Flow<Resource<Unit>> =
        repository.deleteCard(params.id)

}
