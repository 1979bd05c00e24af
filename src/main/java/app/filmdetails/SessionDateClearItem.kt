/*
 * Draws a clear-all filter item in a lazy list, tagged for tests with the given label. Its click
 * runs a ReleaseAction built from the view model.
 */
package app.filmdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.filter.ui.ClearAllFilterItem
import com.selmeto.commonui.core.utils.ElementType
import ui.ext.testTag

class SessionDateClearItem(
    private val label: String,
    private val viewModel: FilmDetailsViewModel,
) {
    @Composable
    fun drawItem(item: LazyItemScope) = ClearAllFilterItem(
        modifier = Modifier.testTag(label, "clear_all_item", ElementType.ListItem),
        onClick = ReleaseAction(viewModel),
    )
}
