/*
 * Tap handler that clears focus through the screen's focus manager; the tap offset is ignored.
 */
package checkout

import androidx.compose.ui.geometry.Offset
import checkout.state.ScreenInfo

class TapRequestFocusAction(
    private val screenInfo: ScreenInfo
) {
    fun requestFocusAt(offset: Offset) {
        screenInfo.focusManager.clearFocus()
    }
}
