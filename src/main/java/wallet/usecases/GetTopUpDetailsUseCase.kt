/*
 * Looks up one top-up by id through the repository. The emitted value is nullable, so callers must
 * handle a missing top-up.
 */
package wallet.usecases

import app.pagination.Resource
import app.wallet2.TopUp
import kotlinx.coroutines.flow.Flow
import wallet.WalletRepository

class GetTopUpDetailsUseCase(
    private val repository: WalletRepository
) {
    suspend operator fun invoke(
        params: GetTopUpDetailsUseCaseParams
    ): Flow<Resource<TopUp?>> {
        return repository.getTopUp(
            topUpId = params.topUpId,
        )
    }
}
