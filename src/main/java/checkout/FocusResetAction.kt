package checkout

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.m_2

class FocusResetAction(
    private val focusManager: m_2
) {
    /**
     * Matches the keyboard action callback shape so it can be passed by reference.
     */
    fun clearFocus(scope: KeyboardActionScope) {
        focusManager.e()
    }
}
