package presentation.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle

/**
 * A fixed row of [tabs]; the tab at [selectedTabIndex] is highlighted and a tap reports its index.
 */
@Composable
fun BookingTabRow(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    onClickTab: (Int) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
        backgroundColor = MaterialTheme.colors.surface,
        divider = TabBarComposables.lambda1
    ) {
        TabRowTabs(tabs, selectedTabIndex, onClickTab)
    }
}

/** The tabs of a tab row: the tab at [selectedTabIndex] is highlighted and a tap reports its index. */
@Composable
internal fun TabRowTabs(tabs: List<TabItem>, selectedTabIndex: Int, onClickTab: (Int) -> Unit) {
    tabs.forEachIndexed { index, tab ->
        Tab(
            selected = index == selectedTabIndex,
            onClick = { onClickTab(index) },
            text = {
                Text(
                    text = tab.title,
                    style = CustomTextStyle.getMediumRegular(),
                    color = if (index == selectedTabIndex) MaterialTheme.colors.primary else Color.Gray
                )
            }
        )
    }
}
