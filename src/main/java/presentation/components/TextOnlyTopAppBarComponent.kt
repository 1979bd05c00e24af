/*
 * Builds a 56dp-high top bar from a Box. The back button is pinned to the start edge, and the
 * title is centred over the full width, so it stays centred however wide the button is.
 */
package presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors

/**
 * A top bar with a centred one-line [title] and a back arrow at the start that calls [onBackClick].
 */
@Composable
fun TextOnlyTopAppBarComponent(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: () -> Unit = {}
) {
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            TopAppBarSingletons.topAppBarLambda4()
        }
        // The 56dp padding on both sides keeps a long title from running under the back button in
        // the start corner while keeping it centred; past one line the text ends in an ellipsis.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = CustomTextStyle.getSp18LargeBold().copy(color = ThemeColors.titleColor)
        )
    }
}
