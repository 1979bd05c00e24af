/*
 * Selects a tapped show time by its id. It does this only when seats are bookable and that show
 * time is not already selected.
 */
package booking.selectseats

import androidx.compose.runtime.State
import app.film.FilmExperienceSession

class ShowTimeClickAction(
    private val isSelected: Boolean,
    private val viewModel: SelectSeatsViewModel,
    private val showTime: FilmExperienceSession,
    private val isSeatsBookable: State<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The view model method receives the show time's id, not its list position.
        if (readBooleanState(isSeatsBookable) && !isSelected) {
            viewModel.selectShowtimeIndex(showTime.id)
        }
    }
}
