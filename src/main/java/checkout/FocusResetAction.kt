/*
 * Keyboard action that moves focus to the held FocusRequester; the scope argument is unused.
 */
package checkout

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class FocusResetAction(
    private val focusManager: FocusRequester
) {
    fun clearFocus(scope: KeyboardActionScope) {
        focusManager.requestFocus()
    }
}
