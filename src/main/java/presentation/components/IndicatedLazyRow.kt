/*
 * Wraps a LazyRow in a full-width Box and overlays tappable arrow indicators at its start and end
 * edges. Three derived states read the shared LazyListState's layout info: one counts the fully
 * visible items, and the other two decide whether each arrow is shown. Tapping an arrow launches
 * an animated scroll in a remembered coroutine scope, moving the first visible index back or
 * forward by that count. ScrollIndicator draws one arrow, taking its corner rounding and rotation
 * from the edge it sits on.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import kotlinx.coroutines.launch

/**
 * LazyRow with arrow indicators vertically centered on each side.
 * An arrow is shown while there is more content to scroll to on that side.
 */
@Composable
fun IndicatedLazyRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    state: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    centerInParent: Boolean = false,
    content: LazyListScope.() -> Unit
) {
    val scope = rememberCoroutineScope()

    // Number of fully visible items, used as the page size when scrolling by an indicator
    val visibleItems = remember {
        // Because layoutInfo is read inside derivedStateOf, the count is recomputed as the list
        // scrolls, but readers recompose only when the resulting Int changes.
        derivedStateOf {
            val itemsInfo = state.layoutInfo.visibleItemsInfo
            if (itemsInfo.isEmpty()) 0 else {
                // The bound that item ends are checked against is viewportEndOffset plus
                // viewportStartOffset; with a zero start offset it is simply the end offset.
                val viewportSize = state.layoutInfo.viewportEndOffset + state.layoutInfo.viewportStartOffset
                // Drops the last visible item when its end passes that bound. For example, with a
                // bound of 300, an item at offset 250 with size 100 ends at 350 and is removed.
                val handleLastItem = { list: MutableList<LazyListItemInfo> ->
                    val last = list.last()
                    if (last.offset + last.size > viewportSize) list.removeLast()
                }
                // This lambda uses firstOrNull because it runs after the last-item trim, which can
                // leave a single-item list empty. It drops the first item when that item starts
                // before the viewport start, meaning it is partly scrolled off.
                val handleFirstItem = { list: MutableList<LazyListItemInfo> ->
                    val first = list.firstOrNull()
                    if (first != null && first.offset < state.layoutInfo.viewportStartOffset)
                        list.removeFirst()
                }
                // The trimming works on a copy, so the layout's own list is never changed. For
                // example, five visible items with partial items at both edges give a count of 3.
                itemsInfo.toMutableList().apply {
                    handleLastItem(this)
                    handleFirstItem(this)
                }.map { it.index }.size
            }
        }
    }

    val showLeft = remember {
        derivedStateOf {
            val info = state.layoutInfo.visibleItemsInfo.firstOrNull()
            // When no items are laid out, the list is empty and the arrow stays hidden.
            if (info != null)
                // On item 0, the arrow shows once that item has been scrolled past its
                // resting start position.
                if (info.index > 0) true else info.offset < 0
            else false
        }
    }

    val showRight = remember {
        derivedStateOf {
            val info = state.layoutInfo.visibleItemsInfo.lastOrNull()
            if (info != null)
                // On the final item, the arrow shows only while its end lies beyond the
                // viewport end.
                if (info.index < state.layoutInfo.totalItemsCount - 1) true else info.offset + info.size > state.layoutInfo.viewportEndOffset
            else false
        }
    }

    // The Box fills the width so the arrows align to its edges, and centerInParent centers the row
    // inside it.
    Box(modifier = Modifier.fillMaxWidth()) {

        // The same state is passed to the row so the derived values above follow this row's
        // scrolling.
        LazyRow(
            modifier = if (centerInParent) modifier.align(Alignment.Center) else modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            content = content
        )

        if (showLeft.value) {
            // The back target is clamped at 0. For example, with first index 2 and 4 fully visible
            // items, 2 - 4 is below 0, so the row scrolls to item 0.
            ScrollIndicator(
                edge = EdgePosition.Start,
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = {
                    val target = if (state.firstVisibleItemIndex - visibleItems.value >= 0)
                        state.firstVisibleItemIndex - visibleItems.value else 0
                    scope.launch { state.animateScrollToItem(target) }
                }
            )
        }


        if (showRight.value) {
            ScrollIndicator(
                edge = EdgePosition.End,
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = {
                    scope.launch {
                        // This moves forward one page; first index 3 with 4 visible items scrolls
                        // to item 7. If the count is 0, the target stays at the current first
                        // index.
                        state.animateScrollToItem(state.firstVisibleItemIndex + visibleItems.value)
                    }
                }
            )
        }
    }
}

@Composable
private fun ScrollIndicator(
    edge: EdgePosition,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Only the inner corners are rounded, so the flat side sits against the row's edge.
    val shape = when (edge) {
        EdgePosition.Start -> RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
        EdgePosition.End -> RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
    }
    // Both edges use the same image, turned 180 degrees for the start edge.
    val rotate = when (edge) {
        EdgePosition.Start -> 180f
        EdgePosition.End -> 0f
    }

    // The clip comes before clickable, which keeps the ripple inside the shape, and the padding
    // after clickable makes the 8dp margin part of the touch area.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) {
        Image(
            painter = painterResource(ResourceIdsMain.scrollArrow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .rotate(rotate)
                .size(12.dp)
        )
    }
}
