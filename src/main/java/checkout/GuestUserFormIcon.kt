/*
 * Draws a 24 dp icon only while the screen state equals Empty; any other state draws nothing.
 */
package checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import commonui.components.CommonIcon
import com.selmeto.commonui.core.utils.ScreenState
import i0.v0_2

class GuestUserFormIcon(
    private val state: State<ScreenState>
) {
    @Composable
    fun invoke() {
        // Reading state.value here makes the icon recompose when the screen state changes.
        if (state.value == ScreenState.Empty) {
            CommonIcon(
                24.dp,
                color = v0_2.a.a(currentComposer, v0_2.b).j()
            )
        }
    }
}
