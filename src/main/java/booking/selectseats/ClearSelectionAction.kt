/*
 * Calls the view model's seat setter with no arguments, but only while the bookable flag reads
 * true.
 */
package booking.selectseats

import androidx.compose.runtime.State

class ClearSelectionAction(
    private val viewModel: SelectSeatsViewModel,
    private val isSeatsBookable: State<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (readBooleanState(isSeatsBookable)) {
            viewModel.setSeats()
        }
    }
}
