/*
 * Keyboard action handler that requests focus on the held FocusRequester and ignores the action
 * scope.
 */
package checkout

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class FocusClearAction(
    private val focusManager: FocusRequester
) {
    fun resetFocus(scope: KeyboardActionScope) {
        focusManager.requestFocus()
    }
}
