/*
 * A tap handler that ignores the tap Offset and clears focus. FocusPointerCollector passes it as
 * onTap.
 */
package completeprofile

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class FocusTapLambda(private val focusManager: FocusManager) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
