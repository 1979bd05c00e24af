/*
 * Listens for taps on a pointer input scope and clears focus through the screen's focus manager on
 * each tap.
 */
package checkout

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import checkout.state.ScreenInfo

class AnimateScrollCoroutine(
    private val screenInfo: ScreenInfo
) {
    suspend fun invoke(pointer: PointerInputScope) {
        pointer.detectTapGestures(
            onTap = TapRequestFocusAction(screenInfo)::requestFocusAt
        )
    }
}
