/*
 * Holds the cashback wallet's balance and a paged, filterable transaction list, exposed to the UI
 * as state flows. Creating the view model starts the balance fetch, and BalanceCollector calls
 * reloadTransactions on each successful balance, so the first transaction page is requested only
 * after a balance arrives. Every filter change updates the filters and dates, then reloads, which
 * resets the paginator and empties the list before loading again. The page loader reads the
 * filters and dates when each request is made, so they must be set before a page is loaded.
 */
package sytavo

import androidx.lifecycle.viewModelScope
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.mappers.toWalletTransactionType
import app.pagination.Page
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import app.wallet.viewmodel.DataState
import app.wallet2.WalletBalance
import app.wallet2.WalletTransaction
import app.wallet2.WalletType
import com.selmeto.commonui.core.utils.LoadResult
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import viewmodels.BaseViewModel
import wallet.usecases.FetchWalletBalanceUseCase
import wallet.usecases.FetchWalletBalanceUseCaseParams
import wallet.usecases.GetWalletTransactionsUseCase
import wallet.usecases.GetWalletTransactionsUseCaseParams

class SytaVoViewModel(
    private val fetchWalletBalanceUseCase: FetchWalletBalanceUseCase,
    private val getWalletTransactionsUseCase: GetWalletTransactionsUseCase
) : BaseViewModel<LoadResult>() {

    /**
     * Internal and mutable so BalanceCollector can write to it. It stays Loading until the first
     * balance result arrives.
     */
    internal val balanceState = MutableStateFlow<DataState>(DataState.Loading)
    val balanceFlow: StateFlow<DataState> = balanceState

    private val paginationState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val paginationFlow: StateFlow<PaginatorState> = paginationState

    private val transactionsState = MutableStateFlow<List<WalletTransaction>>(emptyList())
    val transactionsFlow: StateFlow<List<WalletTransaction>> = transactionsState

    private val filtersState = MutableStateFlow<List<FilterDataItem>>(mutableListOf())
    val filtersFlow: StateFlow<List<FilterDataItem>> = filtersState

    val fromDateState = MutableStateFlow<LocalDate?>(null)
    val toDateState = MutableStateFlow<LocalDate?>(null)

    /**
     * Cleared only when page 1 arrives.
     */
    val isLoadingState = MutableStateFlow(true)

    /**
     * The paginator writes its status into paginationState and reports pages through onSuccess and
     * onError. The trailing lambda fetches a given page number using the filters and dates current
     * at call time. Filter types that map to no wallet transaction type are dropped by mapNotNull.
     */
    private val paginator: Paginator<WalletTransaction> = Paginator(
        paginationStateFlow = paginationState,
        onSuccess = { page: Page<WalletTransaction> ->
            // The first page replaces the list, later pages are appended
            if (page.page == 1) {
                transactionsState.value = page.items
                isLoadingState.value = false
            } else {
                // For example, page 1 with 20 items followed by page 2 with 20 items leaves 40
                // items in the list.
                transactionsState.value += page.items
            }
        },
        onError = { error: Resource.Error<Page<WalletTransaction>> ->
            // Show data delivered with the error only if nothing is shown yet
            error.data?.let { page ->
                if (transactionsState.value.isEmpty()) {
                    transactionsState.value = page.items
                }
            }
        }
    ) { page: Int, _ ->
        getWalletTransactionsUseCase(
            GetWalletTransactionsUseCaseParams(
                page = page,
                fromDate = fromDateState.value,
                toDate = toDateState.value,
                filterTypes = filtersState.value.mapNotNull { it.type.toWalletTransactionType() }.toList(),
                walletType = WalletType.Cashback_Wallet
            )
        )
    }

    init {
        fetchWalletBalance()
    }

    private fun resetTransactions() {
        // Emptying the list together with the paginator reset keeps rows from the previous filters
        // off screen while the new first page loads.
        paginator.reset()
        transactionsState.value = emptyList()
    }

    fun reloadTransactions() {
        resetTransactions()
        loadTransactionsPage()
    }

    fun loadTransactionsPage() {
        // Each call launches its own coroutine in viewModelScope, and these are cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            paginator.loadPage()
        }
    }

    fun removeFilter(item: FilterDataItem) {
        val currentFitlers = filtersState.value.toMutableList()
        // remove deletes only the first item equal to the given one.
        currentFitlers.remove(item)

        // Removing a date chip also clears the matching date, because the page loader reads the
        // dates separately from the filter list.
        if (item.type == FilterDataType.WalletFromDate) fromDateState.value = null
        if (item.type == FilterDataType.WalletToDate) toDateState.value = null

        filtersState.value = currentFitlers
        reloadTransactions()
    }

    fun applyFilters(filtersList: List<FilterDataItem>, fromDate: LocalDate?, toDate: LocalDate?) {
        // Copying the list means later changes to the caller's list do not alter the filters.
        filtersState.value = filtersList.toMutableList()
        fromDateState.value = fromDate
        toDateState.value = toDate
        reloadTransactions()
    }

    fun clearFilters() {
        filtersState.value = mutableListOf()
        fromDateState.value = null
        toDateState.value = null
        reloadTransactions()
    }

    fun fetchWalletBalance() {
        viewModelScope.launch {
            // Collection lasts as long as the use case's flow keeps emitting, and each call to
            // this method starts another collector.
            fetchWalletBalanceUseCase(FetchWalletBalanceUseCaseParams(WalletType.Cashback_Wallet)).collect(
                BalanceCollector(this@SytaVoViewModel)
            )
        }
    }
}
