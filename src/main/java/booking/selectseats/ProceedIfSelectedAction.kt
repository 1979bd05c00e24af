/*
 * Action that asks the view model to share the seats plan only when seats are selected and booking
 * is allowed.
 */
package booking.selectseats

import androidx.compose.runtime.State

internal class ProceedIfSelectedAction(
    private val viewModel: SelectSeatsViewModel,
    private val selectedSeats: State<List<String>>,
    private val isBookable: State<Boolean>
) : () -> Unit{
    override fun invoke() {
        if (selectedSeats.value.isNotEmpty() && isBookable.value) {
            viewModel.shareSeatsPlan()
        }
    }
}
