/*
 * Animates the horizontal scroll as far right as the scroll state allows.
 */
package booking.selectseats

import androidx.compose.foundation.ScrollState

private suspend fun scrollToEndEffect(
    horizontalScrollState: ScrollState
) {
    horizontalScrollState.animateScrollTo(Int.MAX_VALUE)
}
