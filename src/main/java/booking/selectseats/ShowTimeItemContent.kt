/*
 * Draws one show time cell. It marks the cell as selected when its id equals the selected id. On a
 * tap, it runs a click action that may select that show time.
 */
package booking.selectseats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.film.FilmExperienceSession
import com.selmeto.commonui.core.utils.TestTagType
import film_details.components.ShowTimeItem
import ui.ext.testTag

class ShowTimeItemContent(
    private val showTimes: List<FilmExperienceSession>,
    private val prefix: String,
    private val selectedShowTimeId: State<Int>,
    private val viewModel: SelectSeatsViewModel,
    private val isSeatsBookable: State<Boolean>,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val showTime = showTimes[index]
        // Ids are compared with the plain Int held in the selected id state, so no selection state
        // exists apart from that value.
        val isSelected = showTime.id == readSelectedShowTimeId(selectedShowTimeId)
        ShowTimeItem(
            showTime,
            Modifier.testTag(prefix, "showTime", TestTagType.ListItem),
            isSelected,
        ) {
            // The action is built inside the click lambda, but it uses the isSelected value from
            // the composition that drew this cell.
            ShowTimeClickAction(
                isSelected,
                viewModel,
                showTime,
                isSeatsBookable,
            ).invoke()
        }
    }
}
