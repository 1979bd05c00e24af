/*
 * Suspending body that animates the scroll position to the fixed value 600.
 */
package app.filmdetails

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToFirstItemCoroutine(private val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animation ends or the coroutine is cancelled.
        scrollState.animateScrollTo(
            value = 600
        )
    }
}
