/*
 * Gates the repository's detailed balance stream on a non-empty access token. It works like the
 * per-type balance use case, but takes no parameters.
 */
package wallet.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.wallet2.WalletDetailedBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.WalletRepository

class FetchWalletDetailedBalanceUseCase(
    private val walletRepository: WalletRepository,
    private val userRepository: AuthRepository,
) {
    /**
     * The check runs at call time, so a token obtained later does not revive an empty flow that
     * was already returned.
     */
    suspend operator fun invoke(): Flow<Resource<WalletDetailedBalance>> {
        val accessToken = userRepository.getAccessToken()

        // Without an access token nothing is emitted
        if (accessToken.isNullOrEmpty())
            return flow { }

        return walletRepository.observeBalance()
    }
}
