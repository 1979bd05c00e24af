package app.wallet.transactionsfilter

import app.commonui.models.FilterDataItem
import app.wallet2.WalletType
import java.time.LocalDate

/**
 * The selection the filter screen opens with, passed to NotesPresenter as a Koin parameter.
 */
data class WalletTransactionsFilterArgs(
    val filters: List<FilterDataItem>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
    val walletType: WalletType,
)
