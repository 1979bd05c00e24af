/*
 * Opens the order sheet by setting its flag to true, but only while the screen state is Loading;
 * in any other state it does nothing.
 */
package checkout

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.selmeto.commonui.core.utils.ScreenState

class ShowGuestPromptAction(
    private val screenState: State<ScreenState>,
    private val showOrderSheet: MutableState<Boolean>
) {
    operator fun invoke() {
        if (screenState.value == ScreenState.Loading) {
            showOrderSheet.value = true
        }
    }
}
