/*
 * Brings a previously chosen experience and show time into view: one list jumps to the
 * experience's position in the order, then a second list animates to the matching session's
 * position.
 */
package booking.selectseats

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.booking3.InitializeOrder
import app.film.FilmExperience

private suspend fun autoSelectShowTimeEffect(
    initializeOrder: InitializeOrder,
    lazyListState: LazyListState,
    scrollOffset: Int,
    animateListState: LazyListState,
    selectedExperience: State<FilmExperience?>,
    selectedShowTime: State<Int>
) {
    val selectedExperienceId = selectedExperience.value?.id

    // Yields -1 when nothing is selected or no id matches, which skips the jump.
    val selectedExperienceRtn = initializeOrder.experiences
        .indexOfFirst { experience ->
            selectedExperienceId != null && experience.id == selectedExperienceId
        }

    if (selectedExperienceRtn != -1) {
        lazyListState.scrollToItem(selectedExperienceRtn, scrollOffset)
    }
    val showTimesId = selectedShowTime.value
    // A missing experience falls back to -1, so no animation runs.
    val foundShowTime = selectedExperience.value
        ?.sessions
        ?.indexOfFirst {
            it.id == showTimesId
        } ?: -1


    if (foundShowTime != -1) {
        animateListState.animateScrollToItem(foundShowTime)
    }
}
