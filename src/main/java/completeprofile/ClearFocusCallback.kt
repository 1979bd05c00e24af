package completeprofile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.m_2

/**
 * Whichever keyboard action fires, the scope is ignored and focusRequester.e() runs.
 */
class ClearFocusCallback(
    private val focusRequester: m_2
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusRequester.e()
    }
}
