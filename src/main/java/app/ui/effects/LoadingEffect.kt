/*
 * Gives loading placeholders a background over the theme's shimmer colour, with an alpha that
 * pulses between 0.3 and 1 in 800 ms steps.
 */
package app.ui.effects

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.ThemeColors

/**
 * Pulsing shimmer background for placeholders shown while content loads.
 */
fun Modifier.loadingEffect(): Modifier = composed {
    // composed gives each element that uses this modifier its own remembered transition.
    val transition = rememberInfiniteTransition(label = "loadingEffect")
    // Reverse mode runs the alpha back down instead of jumping to 0.3, so one full pulse takes
    // 1600 ms.
    val alpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "loadingEffectAlpha",
    )
    background(ThemeColors.shimmerColor().copy(alpha = alpha))
}
