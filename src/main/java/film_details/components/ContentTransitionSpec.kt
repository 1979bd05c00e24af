/*
 * Supplies the animation for swapping app-bar content: incoming content fades in and scales up
 * from 92% over 500 ms, and outgoing content fades out over 300 ms.
 */
package film_details.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith

/**
 * Both enter parts wait 90 ms, so the old bar is already fading when the new one appears; the two
 * overlap from 90 ms to 300 ms, about 210 ms.
 */
internal val ContentTransitionSpec: AnimatedContentTransitionScope<Boolean>.() -> ContentTransform = {
    fadeIn(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 90
        )
    ) + scaleIn(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 90
        ),
        initialScale = 0.92f
    ) togetherWith fadeOut(
        animationSpec = tween(
            durationMillis = 300
        )
    )
}
