package app.wallet.transactionsfilter

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.resource.R
import app.wallet2.TransactionType
import app.wallet2.WalletType
import com.selmeto.commonui.core.utils.DateFormatter
import commonui.form.FormState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDate

/**
 * State of the wallet transactions filter screen: the chosen filters and the date range. A chosen
 * date is also listed as a filter item (WalletFromDate / WalletToDate), so removing that item
 * clears the date, as the wallet screens do.
 */
class NotesPresenter(args: WalletTransactionsFilterArgs) : ViewModel() {

    private val mutableFilters = MutableStateFlow(args.filters)
    val filters: StateFlow<List<FilterDataItem>> = mutableFilters

    private val mutableFromDate = MutableStateFlow(args.fromDate)
    val fromDate: StateFlow<LocalDate?> = mutableFromDate

    private val mutableToDate = MutableStateFlow(args.toDate)
    val toDate: StateFlow<LocalDate?> = mutableToDate

    val formState = mutableStateOf(FormState())

    /**
     * The transaction types a wallet can hold: top-ups, payments and refunds for the e-wallet,
     * earned and redeemed cashback for the cashback wallet.
     */
    val transactionTypes: List<TransactionType> = when (args.walletType) {
        WalletType.E_Wallet -> listOf(TransactionType.TopUp, TransactionType.Redeem, TransactionType.Refund)
        WalletType.Cashback_Wallet -> listOf(TransactionType.Cashback_Earned, TransactionType.Cashback_Redeem)
    }

    fun addFilter(item: FilterDataItem) {
        if (mutableFilters.value.none { it.type == item.type }) mutableFilters.value = mutableFilters.value + item
    }

    fun removeFilter(item: FilterDataItem) {
        mutableFilters.value = mutableFilters.value.filterNot { it.type == item.type }
        if (item.type == FilterDataType.WalletFromDate) mutableFromDate.value = null
        if (item.type == FilterDataType.WalletToDate) mutableToDate.value = null
    }

    fun onFromDateChanged(date: LocalDate, context: Context) {
        mutableFromDate.value = date
        setDateFilter(FilterDataType.WalletFromDate, context.getString(R.string.from_date), date)
    }

    fun onToDateChanged(date: LocalDate, context: Context) {
        mutableToDate.value = date
        setDateFilter(FilterDataType.WalletToDate, context.getString(R.string.to_date), date)
    }

    fun clearFilters() {
        mutableFilters.value = emptyList()
        mutableFromDate.value = null
        mutableToDate.value = null
    }

    private fun setDateFilter(type: FilterDataType, label: String, date: LocalDate) {
        val item = FilterDataItem(type.ordinal, "$label ${DateFormatter.formatDate(date)}", type)
        mutableFilters.value = mutableFilters.value.filterNot { it.type == type } + item
    }
}
