package app.wallet.transactionsfilter

import android.os.Parcelable
import app.commonui.models.FilterDataItem
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * What the transactions filter screen hands back to the wallet screens: the chosen transaction
 * types and the date range (either end may be open).
 */
@Parcelize
data class WalletTransactionsFilterResult(
    val filters: List<FilterDataItem>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
) : Parcelable
