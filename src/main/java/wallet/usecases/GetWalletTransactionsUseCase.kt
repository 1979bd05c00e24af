/*
 * Turns a date-based transaction request into the repository's date-time query. Each date is
 * widened to cover its whole day, while paging, type filters and wallet type pass through
 * unchanged.
 */
package wallet.usecases

import app.pagination.Page
import app.pagination.Resource
import app.wallet2.WalletTransaction
import kotlinx.coroutines.flow.Flow
import java.time.LocalTime
import wallet.WalletRepository

class GetWalletTransactionsUseCase(
    private val repository: WalletRepository
) {
    suspend operator fun invoke(
        params: GetWalletTransactionsUseCaseParams
    ): Flow<Resource<Page<WalletTransaction>>> {
        return repository.getTransactionsByDate(
            page = params.page,
            limit = params.limit,
            fromDate = params.fromDate?.atTime(LocalTime.MIN),
            toDate = params.toDate?.atTime(LocalTime.MAX),
            filterTypes = params.filterTypes,
            walletType = params.walletType,
        )
    }
}
