/*
 * Tap callback that ignores where the press happened and clears focus, so any focused field loses
 * focus on any tap.
 */
package contactus5

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class TapOutsideDismissAction(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {
    override fun invoke(pressPosition: Offset) {
        focusManager.clearFocus()
    }
}
