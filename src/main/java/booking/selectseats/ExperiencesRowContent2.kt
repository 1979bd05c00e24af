/*
 * Fills a lazy list with one show-time cell per session of the currently selected experience. Each
 * cell is drawn by ShowTimeItemContent, which receives the shared selection, bookability and view
 * model state.
 */
package booking.selectseats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.film.FilmExperience

internal class ExperiencesRowContent2(
    private val selectedExperience: State<FilmExperience?>,
    private val header: String,
    private val selectedShowTimeId: State<Int>,
    private val viewModel: SelectSeatsViewModel,
    private val isSelectable: State<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // With no selected experience the session list is empty, so zero items are emitted.
        val selectedExperiences = selectedExperience.value?.sessions ?: emptyList()
        // Null keys mean items are identified by position.
        lazyListScope.items(
            count = selectedExperiences.size,
            key = null,
            contentType = { null },
        ) { index ->
            ShowTimeItemContent(
                showTimes = selectedExperiences,
                prefix = header,
                selectedShowTimeId = selectedShowTimeId,
                viewModel = viewModel,
                isSeatsBookable = isSelectable
            ).invoke(this, index)
        }
    }
}
