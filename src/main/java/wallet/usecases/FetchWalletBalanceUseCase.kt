/*
 * Checks for a stored access token before handing back the repository's balance stream for one
 * wallet type. With no token it returns a flow that completes without emitting anything.
 */
package wallet.usecases

import app.auth.api.AuthRepository
import app.pagination.Resource
import app.wallet2.WalletBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import wallet.WalletRepository

class FetchWalletBalanceUseCase(
    private val walletRepository: WalletRepository,
    private val userRepository: AuthRepository,
) {
    /**
     * The token is read once per call, so the gate is decided when invoke runs, not when the
     * returned flow is collected.
     */
    suspend operator fun invoke(
        params: FetchWalletBalanceUseCaseParams,
    ): Flow<Resource<WalletBalance>> {
        val accessToken = userRepository.getAccessToken()

        // Without an access token nothing is emitted
        if (accessToken.isNullOrEmpty())
            // An empty flow completes at once, so collectors receive no Resource at all, not even
            // an error.
            return flow { }

        return walletRepository.observeWalletBalance(walletType = params.walletType)
    }
}
