/*
 * Returns the repository's card list flow as is, with no paging and no parameters.
 */
package app.payment.creditcard

import app.pagination.Resource
import payment6.CreditCard
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow

class GetCreditCardsUseCase(private val repository: CardRepository) {

    operator fun invoke(): Flow<Resource<List<CreditCard>>> = repository.getPaymentMethods()
}
