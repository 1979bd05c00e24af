/*
 * Delegates a card prefix check to the repository, forwarding both digit prefixes unchanged and
 * returning its Boolean result flow.
 */
package app.payment.creditcard

import app.pagination.Resource
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow

class CheckIfMadaCardUseCase(private val repository: CardRepository) {

    operator fun invoke(params: CheckIfMadaCardUseCaseParams): Flow<Resource<Boolean>> =
        repository.checkCardVerification(params.bh6, params.bh8)
}
