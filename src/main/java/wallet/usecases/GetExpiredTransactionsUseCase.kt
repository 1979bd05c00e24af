/*
 * Passes page, limit and wallet type straight to the repository's paged transaction query. No
 * expiry filter or date range is added here, so any such filtering is up to the repository. Unlike
 * the balance use cases, it makes no access-token check.
 */
package wallet.usecases

import app.pagination.Page
import app.pagination.Resource
import app.wallet2.WalletTransaction
import kotlinx.coroutines.flow.Flow
import wallet.WalletRepository

class GetExpiredTransactionsUseCase(
    private val repository: WalletRepository
) {
    suspend operator fun invoke(param: GetExpiredTransactionsUseCaseParams): Flow<Resource<Page<WalletTransaction>>> {
        return repository.getTransactions(
            page = param.page,
            limit = param.limit,
            walletType = param.walletType,
        )
    }
}
