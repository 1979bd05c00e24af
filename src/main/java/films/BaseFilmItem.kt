/*
 * Wraps any content in a full-width box with rounded, clipped corners, and anchors the content at
 * the top start.
 */
package films

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.ThemeDimens

@Composable
fun BaseFilmItem(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is applied first, then full width and a corner radius taken from
    // CardDimens.iconPadding.
    Box(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(ThemeDimens.CardDimens.iconPadding)),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
