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
import commonui.components.ButtonState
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
import dialogs.showIconDialog
import kotlinx.coroutines.flow.collectLatest
import mappers.toTopUpUIModel
import org.koin.androidx.compose.koinViewModel
import app.payment2.PaymentResult
import resources.R
import snackbar.SnackbarManager
import app.wallet.transactionsfilter.WalletTransactionsFilterResult
import app.wallet2.WalletType

/**
 * The dialog can be dismissed and is not styled as destructive.
 */
@Composable
fun ChangeEmailConfirmationDialog(
    show: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    showIconDialog(
        show = show,
        icon = R.drawable.ic_change_email,
        title = R.string.change_email,
        message = R.string.change_email_confirmation,
        dismissible = true,
        onAccept = onConfirm,
        onDeny = onDismiss,
        isDestructive = false
    )
}

/**
 * The content lambda does not use the Scaffold padding, so that lint check is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MyWalletScreenRoute(
    navController: DestinationsNavigator,
    vm: MyWalletViewModel = koinViewModel(),
    topUpScreenResult: ResultRecipient<TopUpScreenDestination, PaymentResult>,
    filterResultRecipient: ResultRecipient<WalletTransactionsFilterScreenDestination, WalletTransactionsFilterResult>
) {
    val userState by vm.getUserState().collectAsState()
    val user by vm.getWalletInfo().collectAsState()
    val balance by vm.getBalanceState().collectAsState()
    val pagingState by vm.getPagingState().collectAsState()
    val transactions by vm.getTransactions().collectAsState()
    val filters by vm.getFilters().collectAsState()
    val isFirstPageLoading by vm.isLoading().collectAsState()
    val topUpState by vm.getTopUpState().collectAsState()
    val emailVerificationState by vm.getEmailVerificationState().collectAsState()
    // remember keeps the flag across recompositions but not across configuration changes.
    var showChangeEmailDialog by remember { mutableStateOf(false) }

    // Only a successful payment reloads the wallet. Cancelled or non-success results leave the
    // balance and list as they are.
    topUpScreenResult.onNavResult { result ->
        // refresh wallet when returning back from topUp flow
        if (result is NavResult.Value) {
            if (result.value == PaymentResult.SUCCESS) {
                // Refresh updates the wallet, and the reset reloads transactions from the start so
                // the new top-up appears.
                vm.refresh()
                vm.resetTransactions()
            }
        }
    }

    filterResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            // The filter screen returns the full selection, and it is applied as a whole.
            vm.applyFilters(result.value.filters, result.value.fromDate, result.value.toDate)
        }
    }

    // Runs once when the route enters composition. collectLatest cancels handling of an earlier
    // event if a newer one arrives before it finishes.
    LaunchedEffect(true) {
        vm.getEvent().collectLatest { event ->
            when (event) {
                is ViewEvent.InitTopUpDoneEvent -> {
                    // A null top-up produces no navigation.
                    event.topUp?.let {
                        navController.navigate(TopUpScreenDestination(it.toTopUpUIModel()))
                    }
                }

                is ViewEvent.ShowErrorEvent -> {
                    SnackbarManager.showError(event.error)
                }

                // user is a delegated State, so it is read when the event arrives, not when the
                // effect starts. If there is no wallet info yet, an empty email is passed.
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
            isNegativeBalance = userState is PaymentScreenState.Failed,
            onGetHelpClicked = remember(navController) {
                {
                    navController.navigate(LearnMoreBottomSheetDestination.buildRoute(WalletType.E_Wallet))
                }
            },
            onNavigationAction = remember(navController) {
                {
                    navController.navigateUp()
                }
            },
        )
    }, content = {
        when (userState) {
            // Ready state shows the add-email prompt, and its button opens the email editor.
            PaymentScreenState.Ready -> {
                UnverifiedEmailWalletContent(
                    title = R.string.wallet_email_title,
                    user = user,
                    buttonText = R.string.wallet_email_action,
                    onButtonClick = remember(navController) {
                        {
                            navController.navigate(EditProfileScreenDestination.asRoute(false))
                        }
                    },
                    showSecondaryButton = false,
                )
            }

            PaymentScreenState.Loading -> {
                UnverifiedEmailWalletContent(
                    title = R.string.wallet_email_pending_title,
                    user = user,
                    buttonText = R.string.wallet_email_pending_action,
                    onButtonClick = { vm.resendVerificationEmail() },
                    buttonState = if (topUpState is TopUpState.Loading) ButtonState.Loading else ButtonState.Idle,
                    secondaryButtonText = R.string.change_email,
                    onSecondaryButtonClick = { showChangeEmailDialog = true },
                    showSecondaryButton = true,
                )
                // asks for confirmation before starting the change email flow
                ChangeEmailConfirmationDialog(
                    show = showChangeEmailDialog,
                    onConfirm = {
                        navController.navigate(
                            ChangeEmailFlowScreenDestination.buildRoute(user?.identifier ?: "")
                        )
                    },
                    onDismiss = { showChangeEmailDialog = false },
                )
            }

            // Failed state shows the balance and transaction list. The app bar marks this same
            // state as a negative balance.
            PaymentScreenState.Failed -> {
                MyWalletScreenContent(
                    balanceState = balance,
                    title = R.string.wallet_balance,
                    onTopUpClicked = { vm.initTopUp() },
                    onExpiryDetailsClicked = remember(navController) {
                        {
                            navController.navigate(ExpiryDetailsBottomSheetDestination.buildRoute(WalletType.E_Wallet))
                        }
                    },
                    emailVerificationState = emailVerificationState,
                    pagingState = pagingState,
                    transactions = transactions,
                    onLoadMore = { vm.loadMore() },
                    onFilterClicked = {
                        navController.navigate(
                            WalletTransactionsFilterScreenDestination.buildRoute(
                                filters.toTypedArray(),
                                vm.getStartDate().value,
                                vm.getEndDate().value,
                                WalletType.E_Wallet
                            )
                        )
                    },
                    filters = filters,
                    onRefresh = { vm.refresh() },
                    onRemoveFilter = { item -> vm.removeFilter(item) },
                    onRetry = { vm.loadMore() },
                    isFirstPageLoading = isFirstPageLoading,
                    onRefreshTransactions = { vm.resetTransactions() },
                    showActions = true,
                )
            }

            // Initial and any other state render nothing under the app bar.
            PaymentScreenState.Initial -> {}

            else -> {}
        }
    })
}
