/*
 * A keyboard-action handler that clears the focus manager's focus whatever action fired. The scope
 * argument is not used.
 */
package completeprofile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class FocusRequestCallback(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
