/*
 * Flips the held boolean state on each call, so two calls restore the original value.
 */
package checkout

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val flag: MutableState<Boolean>
) {
    operator fun invoke() {
        flag.value = !flag.value
    }
}
