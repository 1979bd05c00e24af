/*
 * Returns the repository's top-up options stream, whose emitted value is a single nullable TopUp
 * rather than a list.
 */
package wallet.usecases

import app.pagination.Resource
import app.wallet2.TopUp
import kotlinx.coroutines.flow.Flow
import wallet.WalletRepository

class GetWalletsUseCase(
    private val walletRepository: WalletRepository
) {
    suspend operator fun invoke(): Flow<Resource<TopUp?>> {
        return walletRepository.getTopUpOptions();
    }
}
