/*
 * Wrapper with no arguments that runs scrollToOffset with the held coroutine scope and scroll
 * state.
 */
package checkout

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollToOffsetAction(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState
) {
    operator fun invoke() {
        scrollToOffset(scope, scrollState)
    }
}
