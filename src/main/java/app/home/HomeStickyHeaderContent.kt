/*
 * Draws a sticky list header: a white, padded box holding a two-tab BookingTabRow with labels from
 * string resources. Tab clicks go to a PageChangeHandler built from the class's coroutine scope,
 * HomeViewModel and LazyListState. Reading cityCount.value during composition makes the header
 * recompose when that State changes.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import presentation.components.BookingTabRow
import presentation.components.TabItem
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState

internal class HomeStickyHeaderContent(
    private val selectedCity: String,
    private val cityCount: State<Int>,
    private val scope: CoroutineScope,
    private val balanceState: HomeViewModel,
    private val pagerState: LazyListState,
) {
    /**
     * The operator form lets an instance be called like a composable taking a LazyItemScope, and
     * it only forwards to drawStickyHeader.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        drawStickyHeader(scope)
    }

    @Composable
    fun drawStickyHeader(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(start = 8.dp, end = 80.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            BookingTabRow(
                listOf(
                    TabItem(stringResource(ResourceIds.home_header_tab_first)),
                    TabItem(stringResource(ResourceIds.home_header_tab_second))
                ),
                cityCount.value,
                onClickTab = PageChangeHandler(this@HomeStickyHeaderContent.scope, balanceState, pagerState)
            )
        }
    }
}
