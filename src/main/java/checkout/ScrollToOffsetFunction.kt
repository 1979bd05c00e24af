/*
 * Callable object whose every invoke passes the stored coroutine scope and scroll state to
 * scrollToOffset.
 */
package checkout

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollToOffsetFunction(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState
) {
    operator fun invoke() {
        scrollToOffset(scope, scrollState)
    }
}
