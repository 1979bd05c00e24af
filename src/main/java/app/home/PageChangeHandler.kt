/*
 * On a page change, stores the new index in HomeViewModel.currentPageState and launches a scroll
 * on the given scope that caps the list position at item 3.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageChangeHandler(
    private val scope: CoroutineScope,
    private val homeViewModel: HomeViewModel,
    private val listState: LazyListState
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        onPageChanged(page)
    }
    private fun onPageChanged(index: Int) {
        scope.launch {
            scrollToPageSuspend(listState = listState)
        }
        // Set without waiting for the launched scroll.
        homeViewModel.currentPageState.value = index
    }
}
