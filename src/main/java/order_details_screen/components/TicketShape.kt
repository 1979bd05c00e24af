/*
 * Builds a Compose outline for a ticket: a rounded rectangle that fills the given size, optionally
 * with two circular notches cut out of its left and right edges. The rounded rectangle and the
 * notch ovals are built as separate paths, and the notches are then subtracted with a path
 * difference, so the notches always share the corner radius.
 */
package order_details_screen.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * When notchCenterY is null, the shape is a plain rounded rectangle. Otherwise it is the vertical
 * pixel position of the notch centres, measured from the top of the shape.
 */
class TicketShape(
    private val notchCenterY: Float?,
    private val cornerRadius: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The Dp radius becomes pixels through the density given at outline time. The same value
        // sets both the corner radius and the notch radius.
        val bigRadius = with(density) { cornerRadius.toPx() }
        val rect = Rect(Offset.Zero, size)
        val base = Path().apply {
            addRoundRect(
                RoundRect(
                    rect,
                    CornerRadius(bigRadius),
                ),
            )
        }

        // With no notch position, the rounded rectangle is returned unchanged and no notch path is
        // built.
        if (notchCenterY == null) return Outline.Generic(base)

        // Two circular notches cut into the left and right edges at notchCenterY
        val notchOffsetIn = 0f
        val notchPath = Path().apply {
            // Despite the name, this size is the notch diameter, twice the radius. For example,
            // 12dp at density 2 is 24px, which gives a 48x48 oval.
            val notchR = Size(bigRadius, bigRadius) * 2f
            // The left oval starts three quarters of its width left of the edge, so only a quarter
            // of it overlaps the shape. With a 48px oval it spans -36 to 12, biting 12px deep.
            addOval(
                Rect(
                    offset = Offset(
                        x = notchOffsetIn - notchR.width * (1 - 0.25f),
                        y = notchCenterY - notchR.height / 2,
                    ),
                    size = notchR,
                ),
            )
            // This mirrors the left notch. The oval starts a quarter width inside the right edge,
            // so with a 48px oval it bites 12px into the shape.
            addOval(
                Rect(
                    offset = Offset(
                        x = rect.right - notchR.width * 0.25f,
                        y = notchCenterY - notchR.height / 2,
                    ),
                    size = notchR,
                ),
            )
        }

        val final = Path().apply {
            // The difference keeps only the parts of the rounded rectangle that lie outside both
            // ovals.
            op(
                path1 = base,
                path2 = notchPath,
                operation = PathOperation.Difference,
            )
        }
        return Outline.Generic(final)
    }
}
