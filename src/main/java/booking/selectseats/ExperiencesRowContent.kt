/*
 * Fills a lazy row with one cell per experience in the order data. Each cell is drawn by an item
 * content object that gets this row's shared state, view model, scroll states and offset.
 */
package booking.selectseats

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.booking3.InitializeOrder
import app.film.FilmExperience
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState

class ExperiencesRowContent(
    private val initializeOrder: InitializeOrder,
    private val prefix: String,
    private val selectedExperience: State<FilmExperience?>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SelectSeatsViewModel,
    private val isSeatsBookable: State<Boolean>,
    private val experiencesListState: LazyListState,
    private val offset: Int,
    private val showTimesListState: LazyListState,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRowScope: LazyListScope) {
        // The cell count is read here, and each cell reads the same list by index, so both refer
        // to one list instance.
        val experiences = initializeOrder.experiences
        // The arguments are the count, then a null key (items are tracked by position, not by a
        // stable key), then a content type. The content type is null for every index.
        lazyRowScope.items(
            experiences.size,
            null,
            ItemKeyAdapter(NullItemKeyFunction, experiences),
        ) { index ->
            ExperienceItemContent(
                experiences,
                prefix,
                selectedExperience,
                coroutineScope,
                viewModel,
                isSeatsBookable,
                experiencesListState,
                initializeOrder,
                offset,
                showTimesListState,
            ).invoke(this, index)
        }
    }
}
