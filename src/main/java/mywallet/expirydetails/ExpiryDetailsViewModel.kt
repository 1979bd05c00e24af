/*
 * Loads the expired transactions of one wallet type page by page and exposes both the list and the
 * paging status as read-only state flows. A Paginator calls the use case with the page number and
 * the wallet type from args. It reports each result through onSuccess or onError, which replace or
 * extend the transaction list. The first load starts as soon as the view model is created, and
 * each further requestPage call launches paginator.loadPage again in viewModelScope.
 */
package mywallet.expirydetails

import androidx.lifecycle.viewModelScope
import com.selmeto.commonui.core.utils.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.pagination.Paginator
import app.pagination.PaginatorState
import wallet.usecases.GetExpiredTransactionsUseCase
import wallet.usecases.GetExpiredTransactionsUseCaseParams
import viewmodels.BaseViewModel
import app.wallet2.WalletTransaction

class ExpiryDetailsViewModel(
    private val getExpiredTransactionsUseCase: GetExpiredTransactionsUseCase,
    private val args: ExpiryDetailsViewModelArgs
) : BaseViewModel<LoadResult>() {

    private val mutablePagingState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val pagingState: StateFlow<PaginatorState> = mutablePagingState

    private val mutableTransactions = MutableStateFlow<List<WalletTransaction>>(listOf())
    val transactions: StateFlow<List<WalletTransaction>> = mutableTransactions

    private val paginator: Paginator<WalletTransaction> = Paginator(
        // The paginator writes its state into the same flow that is exposed as pagingState
        paginationStateFlow = pagingState as MutableStateFlow<PaginatorState>,
        onSuccess = { page ->
            if (page.page == 1) {
                // Page 1 replaces the list, so a reload from the start drops earlier items instead
                // of duplicating them: 10 items held plus a first page of 10 gives 10, not 20.
                mutableTransactions.value = page.items
            } else {
                // Later pages are appended in arrival order, so 10 items held plus a page of 10
                // gives 20.
                mutableTransactions.value = mutableTransactions.value + page.items
            }
        },
        onError = { resource ->
            if (resource.data != null && mutableTransactions.value.isEmpty()) {
                // Data carried by a failed result is used only while nothing is loaded, so an
                // error never overwrites a list that already has items.
                mutableTransactions.value = resource.data!!.items
            }
        },
        request = { page, _ ->
            getExpiredTransactionsUseCase(
                GetExpiredTransactionsUseCaseParams(page = page, walletType = args.walletType)
            )
        }
    )

    /**
     * Property initializers and init blocks run in source order, so this block must stay below
     * paginator, which requestPage uses.
     */
    init {
        requestPage()
    }

    /**
     * Returns at once, and the load runs in viewModelScope, so it is cancelled when the view model
     * is cleared.
     */
    fun requestPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }
}
