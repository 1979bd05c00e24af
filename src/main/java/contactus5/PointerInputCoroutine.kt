/*
 * Suspending pointer-input handler that listens for taps and clears focus on each one through
 * TapOutsideDismissAction, running until its pointer scope is cancelled.
 */
package contactus5

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.PointerInputCoroutine(
    focusManager: FocusManager
) {
    detectTapGestures(
        onTap = TapOutsideDismissAction(focusManager)
    )
}
