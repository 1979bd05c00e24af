package presentation.components.scrollbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import presentation.components.ZoomableState

@Immutable
data class ScrollbarColors(val thumbColor: Color, val trackColor: Color)

object ScrollbarDefaults {
    fun colors(thumbColor: Color, trackColor: Color) = ScrollbarColors(thumbColor, trackColor)
}

/**
 * Horizontal bar under a Zoomable: the thumb is the part of the content (itemCount items of
 * itemWidth px, times the zoom scale) that fits the bar's width, placed by the horizontal pan.
 */
@Composable
fun ZoomableScrollbar(
    state: ZoomableState,
    modifier: Modifier = Modifier,
    colors: ScrollbarColors,
    itemWidth: () -> Int,
    itemCount: Int,
) {
    Canvas(modifier = modifier.height(4.dp)) {
        val radius = CornerRadius(size.height / 2, size.height / 2)
        drawRoundRect(color = colors.trackColor, cornerRadius = radius)
        val contentWidth = itemWidth() * itemCount * state.scale
        val thumbFraction = if (contentWidth <= 0f) 1f else (size.width / contentWidth).coerceIn(0f, 1f)
        // The pan runs from +bound (left edge shown) to -bound (right edge shown).
        val bound = state.translateXState.value
        val position = if (bound <= 0f) 0.5f else ((bound - state.translateX) / (2 * bound)).coerceIn(0f, 1f)
        val thumbWidth = size.width * thumbFraction
        drawRoundRect(
            color = colors.thumbColor,
            topLeft = Offset((size.width - thumbWidth) * position, 0f),
            size = Size(thumbWidth, size.height),
            cornerRadius = radius,
        )
    }
}
