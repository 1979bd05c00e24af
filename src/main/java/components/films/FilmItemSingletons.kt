/*
 * Supplies one composable placeholder for film item images. It matches the slot shape of Coil's
 * SubcomposeAsyncImage and is built once, as a property of a singleton object.
 */
package components.films

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter.State as AsyncImageState
import coil.compose.SubcomposeAsyncImageScope
import app.theme.ThemeColors
import app.ui.effects.loadingEffect

/**
 * Both arguments are ignored, so it always draws a box with the loading effect around a full-size
 * box filled with the theme surface color.
 */
internal object FilmItemSingletons {
    // region lambda-1
    val lambda_1:
        @Composable (SubcomposeAsyncImageScope, AsyncImageState) -> Unit =
        { _, _ ->
            Box(
                modifier = Modifier.loadingEffect(),
                contentAlignment = Alignment.Center,
                content = {
                    Box(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(ThemeColors.surfaceColor),
                    )
                },
            )
        }
    // endregion
}
