package completeprofile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

/**
 * Same behaviour as ClearFocusCallback: focusRequester.requestFocus() runs for every keyboard action.
 */
class ClearFocusOnDoneCallback(
    private val focusRequester: FocusRequester
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.requestFocus()
    }
}
