/*
 * Renders one removable filter chip for each lazy list index. The chip's title comes from the
 * matching filter item, and its remove action goes through the view model. Each chip gets a test
 * tag built from the given label.
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.commonui.models.FilterDataItem
import components.FilterChip
import com.selmeto.commonui.core.utils.ElementType
import ui.ext.testTag

class FilterItemsContent(
    private val items: List<FilterDataItem>,
    private val label: String,
    private val viewModel: FilmDetailsViewModel,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val dataItem = items[index]
        FilterChip(
            modifier = Modifier.testTag(label, "filter_item", ElementType.ListItem),
            text = dataItem.title,
            onRemove = SelectDateAction(viewModel, dataItem),
        )
    }
}
