package app.settings.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

// Draws a 1dp line along the bottom edge of the item.
object BottomBorderDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The stroke is centred on y = size.height, so half of its 1dp width lies below the item's
        // bottom edge.
        canvas.drawLine(
            color = ThemeColors.containerColor,
            start = Offset(0f, canvas.size.height),
            end = Offset(canvas.size.width, canvas.size.height),
            strokeWidth = with(canvas) { 1.dp.toPx() }
        )
    }

}
