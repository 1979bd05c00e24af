package presentation.components

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.DescriptionColor

/**
 * An icon button on a saved card row (edit, delete); [content] draws the icon in the tint it is given.
 */
@Composable
fun CardActionButton(onClick: () -> Unit, content: @Composable (tintColor: Color) -> Unit) {
    IconButton(onClick = onClick) {
        content(DescriptionColor)
    }
}
