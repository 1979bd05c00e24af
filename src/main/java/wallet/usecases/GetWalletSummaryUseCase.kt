/*
 * Exposes the repository's getCards stream as a nullable detailed balance, without Resource
 * wrapping, so callers get bare values.
 */
package wallet.usecases

import app.wallet2.WalletDetailedBalance
import kotlinx.coroutines.flow.Flow
import wallet.WalletRepository

class GetWalletSummaryUseCase(
    private val walletRepository: WalletRepository
) {
    suspend operator fun invoke(): Flow<WalletDetailedBalance?> {
        return walletRepository.getCards()
    }
}
