/*
 * Wraps a Material Button so that, after one click runs onClick, later clicks are ignored until
 * delayMillis has passed. A remembered flag, separate from the enabled parameter, gates the
 * clicks. The click handler clears the flag, and a LaunchedEffect keyed on it waits and then sets
 * it back.
 */
package commonui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.delay

@Composable
fun DebouncedButton(
    modifier: Modifier = Modifier,
    delayMillis: Long = 500,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape,
    elevation: ButtonElevation? = null,
    colors: ButtonColors,
    border: BorderStroke? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Only the enabled parameter reaches Button, so the button still looks enabled while this flag
    // is false.
    var isButtonEnabled by remember { mutableStateOf(true) }

    // Re-enable clicks once the debounce delay has passed
    LaunchedEffect(isButtonEnabled) {
        // The effect restarts on every change of the flag; when the flag turns true again, the
        // effect runs but does nothing.
        if (!isButtonEnabled) {
            delay(delayMillis)
            isButtonEnabled = true
        }
    }

    Button(
        onClick = {
            if (isButtonEnabled) {
                // Clearing the flag before onClick drops repeat taps: for example, two taps 100 ms
                // apart with delayMillis 500 fire once.
                isButtonEnabled = false
                onClick()
            }
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors,
        content = content
    )
}
