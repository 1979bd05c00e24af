/*
 * Describes one page of wallet transactions, with optional whole-day date bounds and type filters;
 * limit defaults to ten.
 */
package wallet.usecases

import app.wallet2.TransactionType
import app.wallet2.WalletType
import java.time.LocalDate

data class GetWalletTransactionsUseCaseParams(
    val page: Int,
    val limit: Int = 10,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
    val filterTypes: List<TransactionType>?,
    val walletType: WalletType,
)
