/*
 * Shows a vertically scrolling list of orders taken from a view model, with a footer that follows
 * the paginator's state. The paginator state and the order list are collected as two separate
 * flows, and any change to either recomposes the whole list. Composing the last order asks the
 * view model for the next page, unless the paginator is loading, exhausted or failed. The footer
 * then offers a retry on error, or a loader while a page is on its way. When the list is empty,
 * the content is centred on screen.
 */
package app.booking2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking3.Order
import app.pagination.PaginatorState
import commonui.components.LoadingIndicator
import commonui.components.Spacer
import commonui.components.StepSize
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent

@Composable
fun composeBookingList(
    viewModel: BookingListViewModel,
    onItemClicked: (Order) -> Unit,
) {
    // Both values are read through delegates, so they are re-read on every recomposition instead
    // of being captured once.
    val paginationState by viewModel.state.collectAsState()
    val bookingItems by viewModel.items.collectAsState()


    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = if (bookingItems.isEmpty()) Arrangement.Center else Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With no items and a state other than Loading, this falls to the else branch as items(0).
        // Nothing is composed there, so this list makes no page request of its own.
        if (bookingItems.isEmpty() && paginationState is PaginatorState.Loading) {
            item {
                Spacer()
            }
        } else {
            // Only the last index meets the check below. A page is requested when that item is
            // composed, unless the paginator is already loading, exhausted or failed.
            items(bookingItems.size) { index ->
                val order = bookingItems[index]

                // Request the next page once the last item is shown
                if (index >= bookingItems.size - 1 &&
                    paginationState !is PaginatorState.Exhausted &&
                    paginationState !is PaginatorState.Loading &&
                    paginationState !is PaginatorState.Error<*>
                ) {
                    // This runs during composition. Once the request is under way, the Loading
                    // check stops each recomposition of the last row from asking again.
                    viewModel.loadPage()
                }

                // The tap lambda captures this row's order, so the callback receives the order
                // that was tapped.
                OrderItem(
                    order = order,
                    onTap = {
                        onItemClicked(order)
                    }
                )


            }

        }


        item {

            // The footer depends on the paginator state. Error shows a retry that asks for the
            // next page again, and every other state besides Loading adds nothing.
            when (paginationState) {
                is PaginatorState.Error<*> -> {
                    // An explicit cast is needed because a delegated local property cannot be
                    // smart cast after the is check.
                    ErrorViewComponent(
                        modifier = Modifier.padding(16.dp),
                        error = (paginationState as PaginatorState.Error<*>).error,
                        onRetry = {
                            viewModel.loadPage()
                        }

                    )
                }

                is PaginatorState.Loading -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Both Loading branches share this 220 dp height with 32 dp bottom
                        // padding.
                        val footerModifier = Modifier
                            .height(220.dp)
                            .padding(bottom = 32.dp)
                        // An empty list means the first page is loading, so the full loader view
                        // is shown. Otherwise a 42 dp indicator appears below the existing rows.
                        when {
                            bookingItems.isEmpty() -> LoaderViewComponent(
                                modifier = footerModifier
                            )

                            else -> Box(
                                modifier = footerModifier,
                                contentAlignment = Alignment.Center
                            ) {
                                LoadingIndicator(
                                    42.dp,
                                    color = MaterialTheme.colors.secondary,
                                    stepSize = StepSize.Large
                                )
                            }
                        }
                    }

                }

                else -> {}
            }

        }


    }


}
