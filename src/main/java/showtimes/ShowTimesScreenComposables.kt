/*
 * Provides two fixed composables for the showtimes list, an info message with an icon and the
 * screen title. Both are shaped as LazyItemScope content, so they can be passed directly as a lazy
 * list item's body. As with the film item composables, each lambda is built once in a private
 * property and returned by a getter, so the list gets the same instance on every recomposition.
 */
package showtimes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import presentation.components.InfoMessageComponent
import resources.R
import app.theme.CustomTextStyle
import app.theme.TitleColor

internal object ShowTimesScreenComposables {

    private val screenLambda1: @Composable (LazyItemScope.() -> Unit) = @Composable {
        InfoMessageComponent(
            iconRes = R.drawable.showtimes_info_icon,
            text = stringResource(R.string.showtimes_info_message)
        )
    }

    private val screenLambda2: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // The box fills the width and holds the title at its start edge, vertically centred, 20 dp
        // in from the start and 32 dp below the item above.
        Box(
            modifier = Modifier.padding(start = 20.dp, top = 32.dp).fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(R.string.showtimes_title),
                style = CustomTextStyle.largeBold.copy(color = TitleColor)
            )
        }
    }

    /**
     * Returns the info message lambda, and ScreenComposable2 below returns the title lambda.
     */
    val screenComposable1: @Composable (LazyItemScope.() -> Unit)
        get() = screenLambda1

    val ScreenComposable2: @Composable (LazyItemScope.() -> Unit)
        get() = screenLambda2
}
