/*
 * Loads successive pages through the supplied request function and tracks three pieces of state:
 * the next page number, whether the last page was reached and whether a load is running. loadPage
 * asks for the stored page unless the end was reached. forceRefresh first resets to page 1 and
 * then asks with the refresh flag set to true. Each emitted Resource goes to an inner collector,
 * which moves the page forward on success, calls onSuccess and publishes Idle, Exhausted, Loading
 * or Error to the shared state flow. The refresh collector skips errors and publishes nothing
 * while loading.
 */
package app.pagination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The request lambda receives the page number and a flag. The flag is true only when the call
 * comes from forceRefresh.
 */
internal class Paginator<Item>(
    private val paginationStateFlow: MutableStateFlow<PaginatorState>,
    private val onSuccess: (Page<Item>) -> Unit,
    private val onError: (Resource.Error<Page<Item>>) -> Unit,
    private val request: suspend (Int, Boolean) -> Flow<Resource<Page<Item>>>
) {
    private val initialPage = 1
    /**
     * Taken from isLastPage of the latest successful page. Once true, loadPage does nothing until
     * reset or forceRefresh clears it.
     */
    private var endReached = false
    private var page = initialPage
    /**
     * Set true on Loading and set false on Success, or on Error from a page load.
     */
    private var inProgress = false


    suspend fun forceRefresh(){
        // Resetting before the request makes a refresh always ask for page 1, whatever page was
        // loaded last.
        reset()
        val flow = request(page, true)
        flow.collect(RefreshCollector())
    }

    suspend fun loadPage() {
        // No request is made, and the state flow keeps its current value, normally Exhausted.
        if (endReached) {
            return
        }

        val flow = request(page, false)

        flow.collect(PageLoadCollector())
    }

    fun reset() {
        page = initialPage
        endReached = false
        inProgress = false
    }

    /**
     * Collects the first page after a refresh. Errors leave the current state untouched.
     */
    private inner class RefreshCollector : FlowCollector<Resource<Page<Item>>> {
        override suspend fun emit(value: Resource<Page<Item>>) = handleRefresh(value)

        private suspend fun handleRefresh(result: Resource<Page<Item>>) {
            when (result) {
                is Resource.Success -> {
                    // A Success with null data changes nothing: the page is not advanced and no
                    // state is published.
                    val page = result.data
                    if (page != null) {
                        // The next request asks for the page after the one received. For example,
                        // page 3 makes the next loadPage() ask for page 4.
                        this@Paginator.page = page.page + 1
                        endReached = page.isLastPage
                        inProgress = false
                        onSuccess(page)
                        if (endReached) {
                            paginationStateFlow.value = PaginatorState.Exhausted
                        } else {
                            paginationStateFlow.value = PaginatorState.Idle
                        }
                    }
                }

                is Resource.Error -> Unit
                is Resource.Loading -> {
                    // A refresh in progress only sets the flag; it neither shows data held in the
                    // Loading result nor publishes Loading.
                    inProgress = true
                }
            }
        }
    }

    /**
     * Collects a requested page and publishes its success, error and loading states.
     */
    private inner class PageLoadCollector : FlowCollector<Resource<Page<Item>>> {
        override suspend fun emit(value: Resource<Page<Item>>) {
            handlePageLoad(value)
        }

        private suspend fun handlePageLoad(result: Resource<Page<Item>>) {
            when (result) {
                is Resource.Success -> {
                    val page = result.data
                    if (page != null) {
                        this@Paginator.page = page.page + 1
                        endReached = page.isLastPage
                        inProgress = false
                        onSuccess(page)

                        if (endReached) {
                            paginationStateFlow.value = PaginatorState.Exhausted
                        } else {
                            paginationStateFlow.value = PaginatorState.Idle
                        }
                    }
                }

                is Resource.Error -> {
                    // The page number is not advanced on error, so the next loadPage asks for the
                    // same page again.
                    inProgress = false
                    paginationStateFlow.value = PaginatorState.Error(result)
                    onError(result)
                }

                is Resource.Loading -> {
                    inProgress = true
                    val data = result.data
                    if (data != null) {
                        // data is already available while loading, so show it to the users
                        onSuccess(data)
                    }
                    paginationStateFlow.value = PaginatorState.Loading
                }
            }
        }
    }
}
