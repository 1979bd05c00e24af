/*
 * Handles a tap on one film experience by selecting it in the view model and scrolling the lists.
 * A tap does nothing unless seats are bookable and the experience is not already selected.
 */
package booking.selectseats

import androidx.compose.runtime.State
import app.booking3.InitializeOrder
import app.film.FilmExperience
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState

class ExperienceClickAction(
    private val isSelected: Boolean,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SelectSeatsViewModel,
    private val experience: FilmExperience,
    private val isSeatsBookable: State<Boolean>,
    private val experiencesListState: LazyListState,
    private val initializeOrder: InitializeOrder,
    private val offset: Int,
    private val showTimesListState: LazyListState,
) : Function0<Unit> {
    override fun invoke() {
        // Tapping the already selected experience is ignored, so the lists do not scroll again and
        // the view model is not asked to reselect.
        if (readBooleanState(isSeatsBookable) && !isSelected) {
            // Brings the chosen experience into view, then resets the show times row to its start.
            coroutineScope.launch {
                // The position comes from the full experience list in the order data and is
                // matched by id; indexOfFirst yields -1 when no id matches.
                val index = initializeOrder.experiences.indexOfFirst { it.id == experience.id }
                experiencesListState.scrollToItem(index, offset)
                showTimesListState.animateScrollToItem(0)
            }
            // Runs right away, not after the launched scrolls, so the selection can change before
            // either scroll finishes.
            viewModel.selectExperience(experience)
        }
    }
}
