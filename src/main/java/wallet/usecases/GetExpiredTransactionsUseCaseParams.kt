/*
 * Paging request for expired transactions; limit defaults to ten items per page.
 */
package wallet.usecases

import app.wallet2.WalletType

data class GetExpiredTransactionsUseCaseParams(
    val page: Int,
    val limit: Int = 10,
    val walletType: WalletType
)
