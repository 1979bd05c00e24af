package presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/**
 * Shows [content] in a box with a layer drawn over it.
 *
 * - When [decorative] is true, the layer is transparent and takes no clicks.
 * - Otherwise the layer is tinted with the theme's overlay color and takes the clicks
 *   meant for the content, passing them to [onClick] without an indication.
 *
 * @param decorative Whether the covering layer stays transparent and ignores clicks
 * @param modifier The modifier to be applied to the layout
 * @param onClick Optional action run when the covering layer is clicked
 * @param content The composable content to be displayed
 */
@Composable
fun AccessibleComponent(
    decorative: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Without clickable, a decorative layer lets clicks fall through to the content.
    val interactionModifier = if (decorative) {
        Modifier
    } else {
        // Clickable is set even when onClick is null, so the layer still swallows the content's
        // clicks.
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick?.invoke() }
        )
    }
    val color = if (decorative) {
        Color.Transparent
    } else {
        ThemeColors.getOverlayColor()
    }

    Box(
        modifier = modifier
    ) {
        content()

        // Declared after content so it draws on top; matchParentSize covers the content without
        // changing the box's own size.
        Box(
            modifier = interactionModifier
                .matchParentSize()
                .background(color)
        )
    }
}
