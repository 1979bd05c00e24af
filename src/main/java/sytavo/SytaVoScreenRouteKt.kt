/*
 * Renders a cashback wallet screen with its balance summary, a paged transaction list and
 * transaction filters, all driven by SytaVoViewModel. The view model's flows are read as Compose
 * state, so each new emission recomposes the screen. User actions call view model methods or
 * navigate to bottom sheets and the filter screen, and every destination gets
 * WalletType.Cashback_Wallet. When the filter screen returns, its chosen filters and date range go
 * back to the view model through the result recipient. Failure events are collected separately and
 * shown as error snackbars.
 */
package sytavo

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.selmeto.commonui.core.utils.LoadResult
import com.ramcosta.composedestinations.result.NavResult
import wallet.components.WalletAppBar
import app.destinations.ExpiryDetailsBottomSheetDestination
import app.destinations.LearnMoreBottomSheetDestination
import app.destinations.WalletTransactionsFilterScreenDestination
import kotlinx.coroutines.flow.collectLatest
import app.commonui.models.FilterDataItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.androidx.compose.koinViewModel
import app.pagination.PaginatorState
import app.resource.ResourceIds
import snackbar.SnackbarManager
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet.viewmodel.DataState
import app.wallet.viewmodel.LoadState
import app.wallet.viewmodel.MyWalletScreenContent
import app.wallet2.WalletTransaction
import app.wallet2.WalletType

/**
 * The Scaffold content lambda never uses its padding parameter, so the lint warning about that
 * unused parameter is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SytaVoScreenRoute(
    navController: DestinationsNavigator,
    viewModel: SytaVoViewModel = koinViewModel(),
    filterResultRecipient: ResultRecipient<WalletTransactionsFilterScreenDestination, WalletTransactionsFilterResult>,
) {

    // Runs when the filter screen delivers a result. A cancel leaves the current filters as they
    // are. A value passes its filters and date range to applyFilters, which then updates
    // filtersFlow and the transaction flows this screen reads.
    filterResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
            }
            is NavResult.Value -> {
                viewModel.applyFilters(
                    result.value.filters,
                    result.value.fromDate,
                    result.value.toDate,
                )
            }
        }
    }
    // The key is the constant true, so collection starts once when the route enters composition
    // and stops when it leaves. Recomposition does not restart it, so no event is handled twice.
    LaunchedEffect(true) {
        // collectLatest cancels the handling of an event if a newer event arrives before it
        // finishes.
        viewModel.screenEvents.collectLatest { event ->
            when (event) {
                // Idle needs no visible reaction.
                LoadResult.Idle -> {

                }
                is LoadResult.Failure -> SnackbarManager.showError(event.error)
            }
        }
    }


    // collectAsState subscribes to each flow for as long as the route is composed. Reading these
    // states in the content below makes those parts recompose on every new value.
    val networkResult = viewModel.balanceFlow.collectAsState()
    val paginationResult = viewModel.paginationFlow.collectAsState()
    val transactionsResult = viewModel.transactionsFlow.collectAsState()
    val filtersState = viewModel.filtersFlow.collectAsState()
    val loadingState = viewModel.isLoadingState.collectAsState()
    Scaffold(
        topBar = {
            WalletAppBar(
                title = stringResource(id = ResourceIds.sytaVoTitle),
                showAction = true,
                actionOnClick = {
                    navController.navigate(LearnMoreBottomSheetDestination.buildRoute(WalletType.Cashback_Wallet))
                },
                onBackClick = {
                    navController.popBackStack()
                }

            )
        },
    ) {
        // A null summary is shown as DataState.Empty and a null paginator state as
        // PaginatorState.Idle. The top-up click does nothing, initTopUpState is fixed at Loading
        // and isVisible is false. The filter icon sends the current filters and the view model's
        // fromDateState and toDateState values to the filter screen, so it opens with the present
        // selection. Both a transaction error click and loading more pages call
        // loadTransactionsPage. A screen error click refetches the balance.
        MyWalletScreenContent(
            myWalletState = networkResult.getSummary() ?: DataState.Empty,
            titleRes = ResourceIds.switchWalletButtonText,
            topUpOnClick = {

            },
            expiryDetailsOnClick = {
                navController.navigate(
                    ExpiryDetailsBottomSheetDestination.buildRoute(
                        WalletType.Cashback_Wallet
                    )
                )
            },
            initTopUpState = LoadState.Loading,
            transactionsPaginationState = paginationResult.getDateRange() ?: PaginatorState.Idle,
            transactionsList = transactionsResult.getTransactions(),
            transactionErrorComponentOnClick = {
                viewModel.loadTransactionsPage()
            },
            transactionIconOnClick = {
                val resolvedFilters = filtersState.getCategories()
                navController.navigate(
                    WalletTransactionsFilterScreenDestination.buildRoute(
                        selectedFilters = resolvedFilters.toTypedArray(),
                        fromDate = viewModel.fromDateState.value,
                        toDate = viewModel.toDateState.value,
                        walletType = WalletType.Cashback_Wallet
                    )
                )

            },
            selectedFilters = filtersState.getCategories(),
            onClearAllFilters = {
                viewModel.clearFilters()
            },
            onRemoveFilter = {
                viewModel.removeFilter(it)
            },
            loadMorePagination = {
                viewModel.loadTransactionsPage()
            },
            isLoading = loadingState.isLoading(),
            isVisible = false,
            screenErrorViewOnClick = {
                viewModel.fetchWalletBalance()
            }
        )
    }
}

/**
 * Like the other extensions below, this returns the state's value, so reading it inside the
 * composable records the read and triggers recomposition when the value changes.
 */
private fun State<List<FilterDataItem>>.getCategories(): List<FilterDataItem> {
    return this.value
}

private fun State<List<WalletTransaction>>.getTransactions(): List<WalletTransaction> {
    return this.value
}

private fun State<PaginatorState?>.getDateRange(): PaginatorState? {
    return this.value
}

private fun State<Boolean>.isLoading(): Boolean {
    return this.value
}

/**
 * Returns null until the balance flow emits a summary, and the caller treats null as
 * DataState.Empty.
 */
private fun State<DataState?>.getSummary(): DataState? {
    return this.value
}
