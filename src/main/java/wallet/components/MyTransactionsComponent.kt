/*
 * Renders a wallet transaction history: a filter bar on top, then an empty message, a paged list
 * grouped by calendar day, a full-area error, or a full-area loader. Which one appears is chosen
 * from the transaction list and the paginator state. The list asks for the next page through
 * loadMore when its last row is composed, and adds an error or loader row below the items while
 * paging. The caller owns all state; this code only reads it and reports clicks through callbacks.
 */
package wallet.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.commonui.models.FilterDataItem
import app.pagination.PaginatorState
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.wallet2.WalletTransaction
import commonui.components.VerticalSpacer
import com.selmeto.commonui.core.utils.DateFormatter
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import java.time.LocalDateTime

@Composable
fun MyTransactionsComponent(
    paginationState: PaginatorState,
    transactionsList: List<WalletTransaction>,
    errorComponentOnClick: () -> Unit,
    transactionIconOnClick: () -> Unit,
    screenName: String,
    filterItems: List<FilterDataItem>,
    onClearAllFilters: () -> Unit,
    loadMore: () -> Unit,
    onRemoveFilter: (FilterDataItem) -> Unit,
    isFilterEnabled: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Transaction Filter Component
        TransactionsFilterComponent(
            screenName = screenName,
            transactionIconOnClick = transactionIconOnClick,
            filterItems = filterItems,
            onClearAllFilters,
            onRemoveFilter = onRemoveFilter,
            showEmptyState = transactionsList.isEmpty(),
            noInternetConnection = !isFilterEnabled
        )

        // The empty message appears only once paging is Exhausted, so an empty list during the
        // first load or after a failure falls through to the block below instead. Any active
        // filter switches the text to the filtered-empty message.
        if (transactionsList.isEmpty() && paginationState is PaginatorState.Exhausted) {
            MyWalletEmptyView(
                if (filterItems.isNotEmpty()) ResourceIds.emptyFilteredTransactionsMessage else
                    ResourceIds.emptyTransactionsMessage
            )
        }
        else if (transactionsList.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) {

                // Rows are addressed by index only, and each row may emit a date header above its
                // transaction.
                items(transactionsList.size) { index ->
                    // Request the next page once the last item is shown
                    if(index >= transactionsList.size-1){
                        // This runs whenever the last item is composed. The Loading, Exhausted and
                        // Error checks stop repeated next-page requests while a page is in flight,
                        // after the last page, or after a failed page until retry is pressed.
                        if(paginationState !is PaginatorState.Exhausted && paginationState  !is PaginatorState.Loading && paginationState !is PaginatorState.Error<*>) {
                            // loadMore is called during composition, so the guard above depends on
                            // the state leaving the idle case once a request starts. When a page
                            // holds a single item, index 0 is also the last index, so the next
                            // page is requested as soon as that item is shown.
                            loadMore()
                        }
                    }

                    //header
                    if (index == 0) {
                        // The first row always gets a header, even when createdAt is null.
                        TransactionsDateHeader(transactionsList[index].createdAt)
                    } else {
                        val time = transactionsList[index - 1].createdAt
                        // Only the calendar date is compared, so transactions at 09:00 and 18:30
                        // on the same day share one header. Two null dates compare equal and add
                        // no header, but a change from null to a date, or back, does add one.
                        if (time?.toLocalDate() != transactionsList[index].createdAt?.toLocalDate()) {
                            TransactionsDateHeader(transactionsList[index].createdAt)
                        }
                    }

                    TransactionItemComponent(
                        transaction = transactionsList[index]
                    )
                }
                // Error is checked before Loading, and the matching row goes after all loaded
                // items, so a retry or spinner shows at the list's end.
                if (paginationState is PaginatorState.Error<*>) {
                    item {
                        ErrorViewComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp),
                            error = paginationState.error,
                            onRetry = { errorComponentOnClick() }
                        )
                    }
                }
                else if (paginationState is PaginatorState.Loading) {
                    item {
                        LoaderViewComponent(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
        // This check is separate from the if/else above and only covers an empty list that is not
        // yet Exhausted. In any other state, such as idle before the first request, nothing shows
        // below the filter bar.
        if (transactionsList.isEmpty()) {
            if (paginationState is PaginatorState.Error<*>) {
                ErrorViewComponent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 32.dp),
                    error = paginationState.error,
                    onRetry = { errorComponentOnClick() }
                )
            } else if (paginationState is PaginatorState.Loading) {
                LoaderViewComponent(modifier = Modifier.fillMaxSize())
            }
        }
    }

}


@Composable
private fun MyWalletEmptyView(messageResId:Int) {
    // The column fills the available area and centers the icon and message in it. The icon has no
    // content description, so the text alone carries the meaning.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(ResourceIdsMain.emptyWalletIcon),
            contentDescription = null)
        VerticalSpacer(32.dp)
        Text(
            text = stringResource(messageResId),
            style = CustomTextStyle.mediumRegular.copy(
                color = ThemeColors.descriptionColor,
                textAlign = TextAlign.Center
            )
        )
    }
}


@Composable
private fun TransactionsDateHeader(time: LocalDateTime?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pattern gives the full month name, a two-digit day and a four-digit year, and a
        // space is appended after the formatted result.
        Text(
            text = DateFormatter.formatDateTime(
                time,
                "MMMM dd, yyyy"
            ) + " ",
            style = CustomTextStyle.mediumRegular.copy(color = ThemeColors.descriptionColor)
        )
        // This spacer keeps a small fixed gap between the header and the transaction below it.
        VerticalSpacer(4.dp)
    }
}
