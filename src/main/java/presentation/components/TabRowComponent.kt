package presentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Fixed tabs share the row width; scrollable tabs keep their own width and scroll sideways. */
enum class TabRowType { Fixed, Scrollable }

/**
 * A row of [tabs]; the tab at [selectedTabIndex] is highlighted and a tap reports its index.
 */
@Composable
fun TabRowComponent(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    tabRowType: TabRowType = TabRowType.Fixed,
    onTabSelected: (Int) -> Unit
) {
    val tabsContent: @Composable () -> Unit = { TabRowTabs(tabs, selectedTabIndex, onTabSelected) }
    when (tabRowType) {
        TabRowType.Fixed -> TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier,
            backgroundColor = MaterialTheme.colors.surface,
            tabs = tabsContent
        )
        TabRowType.Scrollable -> ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier,
            backgroundColor = MaterialTheme.colors.surface,
            tabs = tabsContent
        )
    }
}
