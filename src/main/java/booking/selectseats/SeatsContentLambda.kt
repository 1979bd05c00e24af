/*
 * Composes the footer's custom message from the current seat load state.
 */
package booking.selectseats

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class SeatsContentLambda(
    private val seatsState: State<SeatsLoadState>,
) {
    @Composable
    fun invoke() {
        createFooterCustomMessage(seatsState)
    }
}
