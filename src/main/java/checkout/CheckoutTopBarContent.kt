/*
 * Trailing top bar content that shows the booking session timer and raises the voucher alert flag
 * once the session has expired.
 */
package checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import booking.components.BookingSessionTimerComponent
import app.booking4.BookingViewModel
import app.booking4.SessionState
import androidx.compose.foundation.layout.RowScope

class CheckoutTopBarContent(
    private val viewModel: BookingViewModel,
    private val showVoucherAlert: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Collecting the flow as state makes this composable recompose whenever the session state
        // changes.
        val sessionState = viewModel.sessionState.collectAsState()
        val currentSessionState = sessionState.value

        // The flag is only ever set here, never cleared, and while the session stays expired each
        // recomposition writes true again.
        if (currentSessionState is SessionState.Expired) {
            showVoucherAlert.value = true
        }

        BookingSessionTimerComponent(
            currentSessionState,
            modifier = Modifier.padding(horizontal = 10.dp)
        )
    }
}
