/*
 * Supplies two composable lambdas for an expanded film item. They are kept as properties of one
 * object, so each is built once, when the object is first used. One fits the slot shape of Coil's
 * SubcomposeAsyncImage and draws a loading placeholder. The other draws a fixed icon with no
 * content description.
 */
package components.films

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter.State as AsyncImageState
import coil.compose.SubcomposeAsyncImageScope
import app.resource.R
import app.theme.ThemeColors
import app.ui.effects.loadingEffect

/**
 * The placeholder ignores its scope and state arguments, so it draws the same surface-colored box
 * under the loading effect for any state it is given.
 */
internal object ExpandedLargeFilmItemSingletons {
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
    // region lambda-2
    val lambda_2: @Composable () -> Unit =
        {
            Image(painter = painterResource(id = R.drawable.expanded_film_item_icon), contentDescription = null)
        }
    // endregion
}
