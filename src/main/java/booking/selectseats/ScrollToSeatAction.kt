package booking.selectseats

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToSeatAction(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
) : Function0<Unit> {
    override fun invoke() {
        // Scrolls all the way to the end of the content.
        coroutineScope.launch {
            // Int.MAX_VALUE is clamped to the scroll state's maximum, so any content height works.
            scrollState.animateScrollTo(Int.MAX_VALUE)
        }
    }
}
