/*
 * Makes a clickable modifier that runs onClick, then drops clicks until duration milliseconds
 * pass, using a remembered flag reset by a keyed LaunchedEffect.
 */
package commonui.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.delay
import timber.log.Timber

fun Modifier.clickableOnce(
    duration: Long = 500L,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit
) = composed(
    inspectorInfo = {
        name = "clickableOnce"
        value = onClick
    }
) {
    val clicked = remember { mutableStateOf(true) }

    // Re-enable clicks once the duration has passed
    LaunchedEffect(clicked.value) {
        // The effect restarts on each flag change; a true flag means nothing to wait for.
        if (clicked.value == true) return@LaunchedEffect

        delay(duration)
        clicked.value = true
    }

    Modifier.clickable(interactionSource ?: remember { MutableInteractionSource() }, indication, onClick = {
        if (clicked.value == true) {
            // With 500 ms, a click at 0 runs; clicks before about 500 ms are logged and skipped.
            clicked.value = false

            onClick()
        } else {
            Timber.d("Skip click")
        }
    })
}
