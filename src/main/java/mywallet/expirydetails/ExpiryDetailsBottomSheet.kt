/*
 * Shows a bottom sheet listing the expiring amounts of one wallet type's transactions, loaded page
 * by page through a view model. The sheet collects the view model's paging state and transaction
 * list as Compose state, so each change recomposes it. Together these two values choose what is
 * drawn: an empty message, a scrolling list, or a full-size error or loader. The list asks the
 * view model for the next page when its last row is composed. Below the rows it adds an error row
 * with retry or a loading row, depending on the paging state.
 */
package mywallet.expirydetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.pagination.PaginatorState
import com.selmeto.commonui.core.utils.DateFormatter
import com.selmeto.commonui.core.utils.scrollbar
import commonui.components.StepSize
import commonui.components.LoadingIndicator
import commonui.components.VerticalSpacer
import bottomsheet.BottomSheetHeader
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.wallet2.WalletTransaction
import app.wallet2.WalletType

@Composable
private fun ExpiryDetailItem(tData: WalletTransaction) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(ResourceIds.expiringAmount, tData.formatRestAmount()),
            style = CustomTextStyle.mediumBold.copy(color = ThemeColors.secondaryColor),
        )
        VerticalSpacer(4.dp)
        Text(
            text =
                buildAnnotatedString {
                    withStyle(CustomTextStyle.sp12Regular.copy(color = ThemeColors.descriptionColor).toSpanStyle()) {
                        // The expiry label is built from its format string with an empty argument
                        // so the formatted date can follow as a separate span in a different
                        // color.
                        append(stringResource(ResourceIds.expiresOn, ""))
                    }
                    withStyle(CustomTextStyle.sp12Regular.copy(color = ThemeColors.cardColor).toSpanStyle()) {
                        // The date comes from the transaction's expireAt field, formatted with a
                        // pattern of full month name, day and year.
                        append(DateFormatter.formatDateTime(tData.expireAt, "MMMM dd, yyyy"))
                    }
                },
        )
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = ThemeColors.containerColor,
        )
    }
}

/**
 * The view model defaults to one resolved through Koin with an argument object that wraps
 * walletType, and callers may pass their own instead.
 */
@Composable
fun ExpiryDetailsBottomSheet(
    walletType: WalletType,
    vm: ExpiryDetailsViewModel = koinViewModel(parameters = { parametersOf(ExpiryDetailsViewModelArgs(walletType)) }),
) {
    val paginator by vm.pagingState.collectAsState()
    val transactions by vm.transactions.collectAsState()
    // The sheet takes a fixed height, not a maximum, of 60 percent of the screen height, so an 800
    // dp screen gives 480 dp.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * 0.6).dp
    // One list state drives both the LazyColumn and its scrollbar modifier, so the scrollbar
    // follows the list's scroll position.
    val lazyListState = rememberLazyListState()
    Column(modifier = Modifier.height(maxHeight).padding(top = 8.dp).padding(horizontal = 20.dp), horizontalAlignment = Alignment.Start) {
        BottomSheetHeader()
        // With an empty list, only the Exhausted state (no transactions at all) reaches this branch.
        // Empty lists in Error or Loading fall through to the block below.
        if (transactions.isEmpty() && paginator is PaginatorState.Exhausted) {
            EmptyViewComponent(message = stringResource(ResourceIdsMain.noExpiryDetails))
        } else if (transactions.isNotEmpty()) {
            Text(stringResource(ResourceIds.expiryDetailsTitle), style = CustomTextStyle.titleBold.copy(color = ThemeColors.secondaryColor))
            VerticalSpacer(24.dp)
            // The second positional argument is the list state shared with the scrollbar.
            LazyColumn(modifier = Modifier.align(Alignment.CenterHorizontally).scrollbar(lazyListState), lazyListState) {
                items(transactions.size) { idx ->
                    // Request the next page once the last item is composed
                    if (idx >= transactions.size - 1 && paginator !is PaginatorState.Exhausted && paginator !is PaginatorState.Loading && paginator !is PaginatorState.Error<*>) {
                        // This runs during composition, so each recomposition of the last row
                        // calls requestPage again while the state is neither Loading, Exhausted
                        // nor Error.
                        vm.requestPage()
                    }
                    // With 10 transactions, only the row at index 9 meets the paging check above
                    // before it is drawn.
                    ExpiryDetailItem(transactions[idx])
                }
                // This footer is appended after all rows, so it appears only when the user scrolls
                // to the end of the list.
                when (paginator) {
                    is PaginatorState.Error<*> -> {
                        item {
                            // The retry button calls requestPage, the same call the last row
                            // makes, to try loading the failed page again.
                            ErrorViewComponent(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                                error = (paginator as PaginatorState.Error<*>).error,
                                onRetry = { vm.requestPage() },
                            )
                        }
                    }

                    is PaginatorState.Loading -> {
                        item {
                            // The loading footer has a fixed 220 dp height and 32 dp of bottom
                            // padding, so the spinner sits clear of the sheet's bottom edge.
                            Box(
                                modifier =
                                    Modifier
                                        .height(220.dp)
                                        .fillMaxWidth()
                                        .padding(bottom = 32.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                LoadingIndicator(
                                    size = 42.dp,
                                    color = MaterialTheme.colors.primary,
                                    stepSize = StepSize.Large,
                                )
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        // This is a separate check, not part of the chain above. With an empty list in Exhausted,
        // only the empty view shows and this block draws nothing.
        if (transactions.isEmpty()) {
            // When nothing is loaded yet, an error or loading state fills the whole sheet below
            // the header, and any other state draws nothing here.
            when (paginator) {
                is PaginatorState.Error<*> -> {
                    ErrorViewComponent(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
                        error = (paginator as PaginatorState.Error<*>).error,
                        onRetry = { vm.requestPage() },
                    )
                }

                is PaginatorState.Loading -> {
                    // The full-size loader is used for the first load, while later pages use the
                    // smaller loading row at the end of the list.
                    LoaderViewComponent(Modifier.fillMaxSize())
                }

                else -> {}
            }
        }
    }
}
