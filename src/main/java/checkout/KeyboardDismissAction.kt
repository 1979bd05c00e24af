/*
 * Keyboard action handler that clears focus through the FocusManager and ignores the action scope.
 */
package checkout

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class KeyboardDismissAction(
    private val focusManager: FocusManager
) {
    fun dismissKeyboard(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
