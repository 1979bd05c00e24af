/*
 * Loads orders for one tab page by page and exposes the pagination state and the accumulated
 * orders as state flows. A Paginator writes progress into the shared state flow, asks the use case
 * for the next page of this tab and reports results through callbacks. Construction resets, then
 * loads the first page.
 */
package app.booking2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking3.Order
import app.booking3.OrderHistoryTab
import app.menu.usecase.GetBookingListUseCase
import app.menu.usecase.GetBookingListUseCaseParams
import app.pagination.Paginator
import app.pagination.PaginatorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BookingListViewModel(
    private val getBookingListUseCase: GetBookingListUseCase,
    private val orderType: OrderHistoryTab
) : ViewModel() {

    private val mutableState = MutableStateFlow<PaginatorState>(PaginatorState.Idle)

    val state: StateFlow<PaginatorState> = mutableState

    private val mutableItems = MutableStateFlow<List<Order>>(listOf())

    val items: StateFlow<List<Order>> = mutableItems

    /**
     * Page 1 replaces the list; later pages append, so 10 orders plus a second page of 10 gives
     * 20.
     */
    private val paginator = Paginator(
        paginationStateFlow = mutableState,
        request = { nextPage, _ ->
            getBookingListUseCase(GetBookingListUseCaseParams(nextPage, orderType))
        },
        onSuccess = {
            if (it.page == 1)
                mutableItems.value = it.items
            else mutableItems.value = mutableItems.value + it.items
        },
        onError = {
            it.data?.let { page ->
                if (mutableItems.value.isEmpty()) {
                    // Data attached to the error is used only while the list is empty, so loaded
                    // orders are kept.
                    mutableItems.value = page.items
                }
            }
        }
    )

    init {
        initialize()
    }

    private fun reset() {
        paginator.reset()
        mutableItems.value = listOf()
    }

    private fun initialize() {
        reset()
        loadPage()
    }

    fun loadPage() {
        viewModelScope.launch {
            paginator.loadPage()
        }
    }
}
