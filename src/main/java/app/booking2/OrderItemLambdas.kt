/*
 * Defines a lambda with the signature of Coil's subcompose loading slot, drawing a centered box
 * that applies the loading effect modifier.
 */
package app.booking2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.effects.loadingEffect
import app.theme.ThemeColors
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object OrderItemLambdas {
    // Placeholder shown while the image is loading
    val composable: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { _ ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.loadingEffect(),
            ) {
                // The inner box fills all available width and height in the surface color, so the
                // placeholder takes the full space it is given; the loading state argument is
                // ignored.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(ThemeColors.surfaceColor)
                )
            }
        }
}
