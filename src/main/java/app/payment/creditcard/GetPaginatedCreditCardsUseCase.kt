/*
 * Fetches a single page of saved cards. The page number goes to getPagedTransactions, whose result
 * is typed as a Page of CreditCard.
 */
package app.payment.creditcard

import app.pagination.Page
import app.pagination.Resource
import payment6.CreditCard
import app.payment.repository.CardRepository
import kotlinx.coroutines.flow.Flow

class GetPaginatedCreditCardsUseCase(private val repository: CardRepository) {

    /**
     * Only the page number is sent; the page size is not set at this layer.
     */
    operator fun invoke(params: GetPaginatedCreditCardsUseCaseParams): Flow<Resource<Page<CreditCard>>> =
        repository.getPagedTransactions(params.page)
}
