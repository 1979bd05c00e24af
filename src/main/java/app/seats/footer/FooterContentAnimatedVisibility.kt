/*
 * Wraps footer content in an enter and exit animation driven by visible. On show, the content
 * slides down from 40 dp above, expands from its top edge and fades in from 30% alpha. On hide, it
 * slides, shrinks and fades out with the library defaults.
 */
package app.seats.footer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun FooterContentAnimatedVisibility(
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // The offset lambda ignores the content height it is given and always returns -40 dp in
    // pixels, so at density 2.0 it returns -80. Remembering it per density keeps one lambda
    // instance across recompositions until the density changes.
    val offsetHeight = remember(density) {
        { _: Int ->
            with(density) {
                -40.dp.roundToPx()
            }
        }
    }

    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            initialOffsetY = offsetHeight
        ) + expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f),
        exit = slideOutVertically() + shrinkVertically() + fadeOut()
    ) {
        content()
    }
}
