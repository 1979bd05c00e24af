package completeprofile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

/**
 * Whichever keyboard action fires, the scope is ignored and focusRequester.requestFocus() runs.
 */
class ClearFocusCallback(
    private val focusRequester: FocusRequester
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
