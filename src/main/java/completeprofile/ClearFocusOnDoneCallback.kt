package completeprofile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.m_2

/**
 * Same behaviour as ClearFocusCallback: focusRequester.e() runs for every keyboard action.
 */
class ClearFocusOnDoneCallback(
    private val focusRequester: m_2
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.e()
    }
}
