/*
 * Flips a cinema's expanded flag and keeps the shared set of selected session ids in step with it.
 * When the cinema expands near the bottom of the list, it also scrolls down. The measured list
 * height comes from a shared ref, and the cinema's offset comes from a position map. Both are read
 * at click time.
 */
package app.filmdetails

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import app.film.FilmCinema
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ToggleSessionAction(
    private val selectedSessions: MutableSet<Int>,
    private val sessionId: Int,
    private val listHeight: Ref.IntRef,
    private val sessionPositions: Map<Int, Int>,
    private val cinema: FilmCinema,
    private val scope: CoroutineScope,
    private val expanded: MutableState<Boolean>,
    private val scrollState: ScrollState,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        if (expanded.value) {
            selectedSessions.add(sessionId)
        } else {
            selectedSessions.remove(sessionId)
        }
        if (!expanded.value) {
            return
        }
        // Example: a height of 900 gives the range 600..900, so an offset of 700 triggers the
        // scroll and 500 does not.
        val measuredHeight = listHeight.element
        // Scroll further down only when the expanded session sits in the lower third of the list
        val visibleRange = IntRange(measuredHeight - measuredHeight / 3, measuredHeight)
        // Offsets are looked up by cinema id, not by session id. A missing entry skips scrolling.
        val sessionOffset = sessionPositions[cinema.id]
        if (sessionOffset == null || !visibleRange.contains(sessionOffset)) {
            return
        }
        scope.launch {
            delay(200L)
            scrollState.animateScrollBy(500f)
        }
    }
}
