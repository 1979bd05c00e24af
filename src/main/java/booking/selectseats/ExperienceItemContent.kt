/*
 * Draws one cell of the experiences row. It looks up the experience by index and compares its id
 * with the currently selected experience. It then passes the experience, the selected flag, a test
 * tag and a click action to the shared booking experience item. The click action gets the same
 * scope, view model, list states, offset and order data that this class holds, so a tap can scroll
 * both rows.
 */
package booking.selectseats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.booking3.InitializeOrder
import app.film.FilmExperience
import app.seats.footer.BookingExperienceItem
import com.selmeto.commonui.core.utils.TestTagType
import kotlinx.coroutines.CoroutineScope
import ui.ext.testTag
import androidx.compose.foundation.lazy.LazyListState

class ExperienceItemContent(
    private val experiences: List<FilmExperience>,
    private val prefix: String,
    private val selectedExperience: State<FilmExperience?>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SelectSeatsViewModel,
    private val isSeatsBookable: State<Boolean>,
    private val experiencesListState: LazyListState,
    private val initializeOrder: InitializeOrder,
    private val offset: Int,
    private val showTimesListState: LazyListState,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val experience = experiences[index]
        val selected = readSelectedExperience(selectedExperience)
        // When nothing is selected yet, the selected experience is null and no cell is marked as
        // selected. Otherwise, cells are matched by id, not by object identity.
        val isSelected = selected != null && experience.id == selected.id
        // A new click action is built on each composition and keeps the isSelected value that this
        // composition computed.
        BookingExperienceItem(
            ExperienceProvider(experience),
            isSelected,
            Modifier.testTag(prefix, "experience", TestTagType.ListItem),
            ExperienceClickAction(
                isSelected,
                coroutineScope,
                viewModel,
                experience,
                isSeatsBookable,
                experiencesListState,
                initializeOrder,
                offset,
                showTimesListState,
            ),
        )
    }
}
