/*
 * Drives a wallet screen by turning use-case flows into StateFlows for the UI and one-off screen
 * events sent through emitScreenEvent. Creating the view model starts collecting the user status;
 * depending on that user, it fetches the E_Wallet balance. Each successful balance result runs
 * refresh, which clears the transaction list and asks the Paginator for page 1. The filter list
 * and the two dates live in shared state that the paginator's fetch lambda reads on every request,
 * so filter changes call refresh for the new values to apply.
 */
package app.wallet.viewmodel

import androidx.lifecycle.viewModelScope
import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType
import app.mappers.toWalletTransactionType
import app.pagination.Paginator
import app.pagination.PaginatorState
import app.pagination.Resource
import app.user.model.User
import app.wallet2.WalletBalance
import app.wallet2.WalletTransaction
import app.wallet2.WalletType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import user.usecases.GetPhoneStatusUseCase
import user.usecases.ObserveSessionUseCase
import viewmodels.BaseViewModel
import wallet.usecases.FetchWalletBalanceUseCase
import wallet.usecases.FetchWalletBalanceUseCaseParams
import wallet.usecases.GetWalletTransactionsUseCase
import wallet.usecases.GetWalletTransactionsUseCaseParams
import wallet.usecases.GetWalletsUseCase

class MyWalletViewModel(
    private val initTopUpUseCase: GetWalletsUseCase,
    private val fetchWalletBalanceUseCase: FetchWalletBalanceUseCase,
    private val getWalletTransactionsUseCase: GetWalletTransactionsUseCase,
    private val getUserStateUseCase: GetPhoneStatusUseCase,
    private val initVerifyUserEmailUseCase: ObserveSessionUseCase,
) : BaseViewModel<ViewEvent>() {

    private val walletInfoState = MutableStateFlow<User?>(null)
    val walletInfoFlow: StateFlow<User?> get() = walletInfoState

    private val userState = MutableStateFlow<PaymentScreenState>(PaymentScreenState.Initial)
    val userStateFlow: StateFlow<PaymentScreenState> get() = userState

    private val balanceState = MutableStateFlow<DataState>(DataState.Loading)
    val balanceStateFlow: StateFlow<DataState> get() = balanceState

    private val topUpState = MutableStateFlow<LoadState>(LoadState.Idle)
    val topUpStateFlow: StateFlow<LoadState> get() = topUpState

    private val emailVerificationState = MutableStateFlow<NavigationEffect>(NavigationEffect.Back)
    val emailVerificationStateFlow: StateFlow<NavigationEffect> get() = emailVerificationState

    private val pagingState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)
    val pagingStateFlow: StateFlow<PaginatorState> get() = pagingState

    private val transactionsState: MutableStateFlow<List<WalletTransaction>> =
        MutableStateFlow(emptyList())
    val transactionsFlow: StateFlow<List<WalletTransaction>> get() = transactionsState

    private val filtersState = MutableStateFlow<List<FilterDataItem>>(ArrayList())
    val filtersFlow: StateFlow<List<FilterDataItem>> get() = filtersState

    private val fromDateState = MutableStateFlow<LocalDate?>(null)
    /**
     * Exposed as a MutableStateFlow, so callers can write it directly; the change only reaches the
     * list on the next page request.
     */
    val fromDate: MutableStateFlow<LocalDate?> get() = fromDateState

    private val toDateState = MutableStateFlow<LocalDate?>(null)
    val toDate: MutableStateFlow<LocalDate?> get() = toDateState

    private val isLoadingState = MutableStateFlow(true)
    val isLoading: MutableStateFlow<Boolean> get() = isLoadingState

    private fun resetTransactions() {
        paginator.reset()
        transactionsState.value = listOf()
    }

    /**
     * Each page request passes the page number to GetWalletTransactionsUseCase, always for
     * E_Wallet, with the current dates and filter types; the lambda ignores its second argument.
     */
    private val paginator = Paginator<WalletTransaction>(
        paginationStateFlow = pagingState,
        onSuccess = {
            if (it.page == 1) {
                // Page 1 replaces the list rather than appending, so a refresh after
                // resetTransactions starts from a clean list; isLoading is only ever set to false
                // here.
                transactionsState.value = it.items
                isLoadingState.value = false
            } else transactionsState.value = transactionsState.value + it.items
        },
        onError = {
            val data = it.data
            if (data != null) {
                // Error data is shown only when the list is empty, so items already loaded are
                // never overwritten by it.
                if (transactionsState.value.isEmpty()) transactionsState.value = data.items
            }
        }
    ) { page, _ ->
        getWalletTransactionsUseCase(
            GetWalletTransactionsUseCaseParams(
                page,
                fromDate = fromDate.value,
                toDate = toDate.value,
                filterTypes = filtersState.value.mapNotNull { it.type.toWalletTransactionType() }.toList(),
                walletType = WalletType.E_Wallet
            )
        )
    }

    private fun getUserState() {
        viewModelScope.launch {
            // Every emission from the flow updates walletInfoFlow and re-runs the branch, so one
            // user change can start another balance fetch.
            getUserStateUseCase().collect { user ->
                walletInfoState.value = user
                // A verified user sets Failed and fetches the balance; a user with
                // isCompleteProfile false sets Ready; a null user or any other case sets Loading.
                when {
                    user?.isVerified == true -> {
                        userState.value = PaymentScreenState.Failed
                        fetchWalletBalance()
                    }
                    user?.isCompleteProfile == false -> {
                        userState.value = PaymentScreenState.Ready
                    }
                    else -> {
                        userState.value = PaymentScreenState.Loading
                    }
                }
            }
        }
    }

    /**
     * This init runs after the paginator property initializer above, so refresh reached through
     * getUserState finds the paginator already built; moving the block higher would break that.
     */
    init {
        getUserState()
    }

    fun fetchWalletBalance() {
        viewModelScope.launch {
            fetchWalletBalanceUseCase(
                FetchWalletBalanceUseCaseParams(WalletType.E_Wallet)
            ).collect {
                // Resource.Loading maps to DataState.Empty, not to DataState.Loading, which is
                // only the initial value.
                when (it) {
                    is Resource.Error -> balanceState.value = DataState.Error(it)
                    is Resource.Loading -> balanceState.value = DataState.Empty
                    is Resource.Success -> {
                        balanceState.value = DataState.Success(it.data)
                        // Each Success emission reloads transactions from page 1, so a flow that
                        // emits Success twice also loads twice.
                        refresh()
                    }
                }
            }
        }
    }

    fun initTopUp() {
        viewModelScope.launch {
            initTopUpUseCase().collect {
                when (it) {
                    is Resource.Error -> {
                        topUpState.value = LoadState.Idle
                        // The error goes out as a screen event, while topUpState returns to Idle
                        // so the UI stops showing progress.
                        emitScreenEvent(ViewEvent.ShowErrorMessageEvent(it))
                    }
                    is Resource.Loading -> topUpState.value = LoadState.Loading
                    is Resource.Success -> {
                        topUpState.value = LoadState.Idle
                        // With null data the state still returns to Idle, but no done event is
                        // sent.
                        it.data?.let { data -> emitScreenEvent(ViewEvent.InitTopUpDoneScreenEvent(data)) }
                    }
                }
            }
        }
    }

    fun refresh() {
        // The reset must come before the load, otherwise the new page 1 could mix with old items
        // or skip ahead.
        resetTransactions()
        loadTransactionsPage()
    }

    fun initVerifyUserEmail() {
        viewModelScope.launch {
            initVerifyUserEmailUseCase().collect {
                // Loading sets NavigationEffect.Close; both Error and Success restore Back, and
                // only Success sends DismissEvent.
                when (it) {
                    is Resource.Error -> {
                        emailVerificationState.value = NavigationEffect.Back
                        emitScreenEvent(ViewEvent.ShowErrorMessageEvent(it))
                    }
                    is Resource.Loading -> emailVerificationState.value = NavigationEffect.Close
                    is Resource.Success -> {
                        emailVerificationState.value = NavigationEffect.Back
                        emitScreenEvent(ViewEvent.DismissEvent)
                    }
                }
            }
        }
    }

    fun loadTransactionsPage() {
        viewModelScope.launch {
            // Each call launches its own coroutine, so the Paginator gets every call and no
            // request is dropped here.
            paginator.loadPage()
        }
    }

    fun removeFilter(item: FilterDataItem) {
        val mutableList = filtersState.value.toMutableList()
        // remove deletes only the first equal item, so if the list holds duplicates, the others
        // stay.
        mutableList.remove(item)
        // Date filters are also held in the separate date states that the paginator reads, so they
        // must be cleared there too or the date range would still apply.
        if (item.type == FilterDataType.WalletFromDate) fromDateState.value = null
        if (item.type == FilterDataType.WalletToDate) toDateState.value = null
        filtersState.value = mutableList
        refresh()
    }

    fun applyFilters(
        filters: List<FilterDataItem>,
        fromDate: LocalDate?,
        toDate: LocalDate?
    ) {
        // Copies the caller's list, so later changes to that list don't reach filtersState.
        filtersState.value = filters.toMutableList()
        fromDateState.value = fromDate
        toDateState.value = toDate
        refresh()
    }

    fun clearFilters() {
        filtersState.value = ArrayList()
        fromDateState.value = null
        toDateState.value = null
        refresh()
    }
}
