/*
 * Snaps the list to item 3 when its first visible index exceeds 3; otherwise does nothing.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToPageSuspend(
    listState: LazyListState,
) {
    if(listState.firstVisibleItemIndex > 3) {
        listState.scrollToItem(3)
    }
}
