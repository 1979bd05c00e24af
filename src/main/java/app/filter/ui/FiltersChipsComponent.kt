/*
 * Lays out the selected filters as a horizontally scrolling lazy row with 20dp edge padding and
 * 12dp gaps. When onClearAll is given, a clear-all item comes first; each filter then gets a chip
 * whose remove action reports that same filter through onRemoveFilter. Every chip carries the same
 * test tag, so tests tell chips apart by text or position.
 */
package app.filter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selmeto.commonui.core.utils.ComponentType
import app.commonui.models.FilterDataItem
import components.FilterChip
import ui.ext.testTag

@Composable
internal fun FiltersChipsComponent(
    screenName: String,
    onClearAll: (() -> Unit)? = null,
    filterItems: List<FilterDataItem>,
    onRemoveFilter: (FilterDataItem) -> Unit
) {
    // Items are given no key, so the lazy row tracks chips by position and a removal shifts every
    // later chip down one slot.
    LazyRow(
        modifier = Modifier
            .testTag(
                screenName = screenName,
                componentName = "filter_list",
                componentType = ComponentType.List,
            ),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Clear all chip (if exists)
        if (onClearAll != null) {
            // This item is added only when a callback is passed, so null hides clear-all entirely
            // rather than showing it disabled.
            item {
                ClearAllFilterItem(onClick = { onClearAll() })
            }
        }
        // Filter items
        items(filterItems) { item ->
            FilterChip(
                text = item.title,
                modifier = Modifier
                    .testTag(
                        screenName = screenName,
                        componentName = "filter_item",
                        componentType = ComponentType.ListItem,
                    ),
                onRemove = {
                    onRemoveFilter(item)
                }
            )
        }
    }
}
