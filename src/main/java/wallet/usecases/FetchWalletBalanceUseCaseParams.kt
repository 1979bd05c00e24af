/*
 * Carries the wallet type whose balance FetchWalletBalanceUseCase should observe.
 */
package wallet.usecases

import app.wallet2.WalletType

data class FetchWalletBalanceUseCaseParams(
    val walletType: WalletType
)
