/*
 * A parameterless action that clears the focus manager's focus each time it is invoked.
 */
package completeprofile

import androidx.compose.ui.focus.FocusManager

class RequestFocusAction(
    private val focusManager: FocusManager
) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
    }
}
