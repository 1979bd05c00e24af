package booking.selectseats

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.geometry.Offset

// Moves the seats plan opposite to the horizontal drag delta.
private suspend fun scrollSeatsPlanEffect(
    horizontalScrollState: ScrollState,
    value: Offset,
) {
    // Negated so content follows the finger: dragging +30 px scrolls back 30 px.
    horizontalScrollState.scrollBy(-value.x)
}
