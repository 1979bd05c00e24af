/*
 * Builds the wallet route screen by collecting the view model's state flows, applying results
 * returned from the top-up and transaction-filter destinations, and turning one-shot view events
 * into navigation or snackbars. The Scaffold body picks its content from userState: an email
 * prompt for Ready and Loading, and the balance-and-transactions view for Failed. Taps on that
 * content call back into the view model or open navigator destinations. The change-email
 * confirmation dialog can only appear from the Loading branch, and whether it is visible is held
 * in local remembered state.
 */
package app.wallet.viewmodel

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import wallet.components.WalletAppBar
import commonui.components.PrimaryButtonState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import app.destinations.ChangeEmailFlowScreenDestination
import app.destinations.EditProfileScreenDestination
import app.destinations.ExpiryDetailsBottomSheetDestination
import app.destinations.LearnMoreBottomSheetDestination
import app.destinations.TopUpScreenDestination
import app.destinations.VerifyUserEmailScreenRouteDestination
import app.destinations.WalletTransactionsFilterScreenDestination
import components.dialogs.showIconDialog
import kotlinx.coroutines.flow.collectLatest
import models2.toTopUpUIModel
import org.koin.androidx.compose.koinViewModel
import app.payment2.PaymentResult
import resources.R
import snackbar.SnackbarManager
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet2.WalletType

/**
 * Wraps showIconDialog with a fixed change-email icon and texts. Visibility depends only on show,
 * so the caller must set it back to false when the dialog is dismissed.
 */
@Composable
fun ChangeEmailConfirmationDialog(
    show: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    showIconDialog(
        visible = show,
        iconResId = R.drawable.ic_change_email,
        titleResId = R.string.change_email,
        messageResId = R.string.change_email_confirmation,
        isDismissible = true,
        onConfirm = onConfirm,
        onCancel = onDismiss
    )
}

/**
 * vm defaults to a Koin-provided view model. The two ResultRecipients deliver values when the
 * top-up and filter destinations navigate back to this route.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MyWalletScreenRoute(
    navController: DestinationsNavigator,
    vm: MyWalletViewModel = koinViewModel(),
    topUpScreenResult: ResultRecipient<TopUpScreenDestination, PaymentResult>,
    filterResultRecipient: ResultRecipient<WalletTransactionsFilterScreenDestination, WalletTransactionsFilterResult>
) {
    // Each collectAsState stays subscribed while the route is composed. Any emission recomposes
    // the route, including the userState branch chosen below.
    val userState by vm.userStateFlow.collectAsState()
    val user by vm.walletInfoFlow.collectAsState()
    val balance by vm.balanceStateFlow.collectAsState()
    val pagingState by vm.pagingStateFlow.collectAsState()
    val transactions by vm.transactionsFlow.collectAsState()
    val filters by vm.filtersFlow.collectAsState()
    val isFirstPageLoading by vm.isLoading.collectAsState()
    val topUpState by vm.topUpStateFlow.collectAsState()
    val emailVerificationState by vm.emailVerificationStateFlow.collectAsState()
    // The flag survives recomposition but not leaving the composition. Only onDismiss resets it;
    // confirming navigates without clearing it.
    var showChangeEmailDialog by remember { mutableStateOf(false) }

    topUpScreenResult.onNavResult { result ->
        // refresh wallet when returning back from topUp flow
        if (result is NavResult.Value) {
            // Only a SUCCESS value triggers a refresh, so any other result leaves the data
            // unchanged. Balance and the transaction list are reloaded by separate calls.
            if (result.value == PaymentResult.SUCCESS) {
                vm.fetchWalletBalance()
                vm.refresh()
            }
        }
    }

    filterResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            // The view model takes over the chosen filters and date range from here.
            // transactionIconOnClick later reads the dates back through vm.fromDate and vm.toDate.
            vm.applyFilters(result.value.filters, result.value.fromDate, result.value.toDate)
        }
    }

    // The key is the constant true, so the collector starts once and is not restarted by
    // recomposition. collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(true) {
        vm.screenEvents.collectLatest { event ->
            when (event) {
                is ViewEvent.InitTopUpDoneScreenEvent -> {
                    // When the event carries a null topUp, nothing is navigated.
                    event.topUp?.let {
                        navController.navigate(TopUpScreenDestination(it.toTopUpUIModel()))
                    }
                }

                is ViewEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(event.error)
                }

                // user is read through its State delegate when the event is handled, so the
                // current wallet email is used. It falls back to an empty string when there is no
                // wallet info yet.
                ViewEvent.DismissEvent -> navController.navigate(
                    VerifyUserEmailScreenRouteDestination.createRoute(
                        user?.email ?: ""
                    )
                )
            }
        }
    }

    Scaffold(topBar = {
        WalletAppBar(
            title = stringResource(id = R.string.my_wallet),
            showAction = userState is PaymentScreenState.Failed,
            actionOnClick = remember(navController) {
                {
                    navController.navigate(LearnMoreBottomSheetDestination.buildRoute(WalletType.E_Wallet))
                }
            },
            onBackClick = remember(navController) {
                {
                    navController.navigateUp()
                }
            },
        )
    }, content = {
        when (userState) {
            PaymentScreenState.Ready -> {
                UnverifiedEmailWalletContent(
                    titleRes = R.string.wallet_email_title,
                    user = user,
                    buttonTextRes = R.string.wallet_email_action,
                    primaryButtonOnClick = remember(navController) {
                        {
                            // Opens profile editing with the argument false.
                            navController.navigate(EditProfileScreenDestination.asRoute(false))
                        }
                    },
                    isEmailUnverified = false,
                )
            }

            PaymentScreenState.Loading -> {
                UnverifiedEmailWalletContent(
                    titleRes = R.string.wallet_email_pending_title,
                    user = user,
                    buttonTextRes = R.string.wallet_email_pending_action,
                    primaryButtonOnClick = { vm.initVerifyUserEmail() },
                    primaryButtonState = if (emailVerificationState is NavigationEffect.Close) PrimaryButtonState.Loading else PrimaryButtonState.Idle,
                    secondaryButtonTextRes = R.string.change_email,
                    secondaryButtonOnClick = { showChangeEmailDialog = true },
                    isEmailUnverified = true,
                )
                // asks for confirmation before starting the change email flow
                ChangeEmailConfirmationDialog(
                    show = showChangeEmailDialog,
                    onConfirm = {
                        navController.navigate(
                            ChangeEmailFlowScreenDestination.buildRoute(user?.phoneNumber ?: "")
                        )
                    },
                    onDismiss = { showChangeEmailDialog = false },
                )
            }

            // This branch is the only one that shows balance, top-up and transaction history.
            PaymentScreenState.Failed -> {
                MyWalletScreenContent(
                    myWalletState = balance,
                    titleRes = R.string.wallet_balance,
                    topUpOnClick = { vm.initTopUp() },
                    expiryDetailsOnClick = remember(navController) {
                        {
                            navController.navigate(ExpiryDetailsBottomSheetDestination.buildRoute(WalletType.E_Wallet))
                        }
                    },
                    initTopUpState = topUpState,
                    transactionsPaginationState = pagingState,
                    transactionsList = transactions,
                    transactionErrorComponentOnClick = { vm.loadTransactionsPage() },
                    transactionIconOnClick = {
                        navController.navigate(
                            WalletTransactionsFilterScreenDestination.buildRoute(
                                filters.toTypedArray(),
                                vm.fromDate.value,
                                vm.toDate.value,
                                WalletType.E_Wallet
                            )
                        )
                    },
                    selectedFilters = filters,
                    onClearAllFilters = { vm.clearFilters() },
                    onRemoveFilter = { item -> vm.removeFilter(item) },
                    loadMorePagination = { vm.loadTransactionsPage() },
                    isLoading = isFirstPageLoading,
                    screenErrorViewOnClick = { vm.fetchWalletBalance() },
                    isVisible = true,
                )
            }

            // Initial and any other state leave the Scaffold body empty.
            PaymentScreenState.Initial -> {}

            else -> {}
        }
    })
}
