/*
 * Compose modifier helpers. The test tag variants build a tag string from screen, component and
 * type through the tag builder. There is also a dashed rounded border drawn behind content, and
 * default row padding taken from theme dimensions.
 */
package ui.ext

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.theme.ThemeDimens
import com.selmeto.commonui.core.utils.ComponentType
import com.selmeto.commonui.core.utils.TestTagBuilder

/**
 * Uses the enum entry's name as the type text; addTestTag and testTagFor both call this overload.
 */
fun Modifier.testTag(screenName: String, componentName: String, componentType: ComponentType) =
    testTag(TestTagBuilder.tag(screenName, componentName, componentType.name))

fun Modifier.addTestTag(screenName: String, componentName: String, componentType: ComponentType) =
    testTag(screenName, componentName, componentType)

/**
 * Takes the type as free text for components that have no enum entry; testTagForType forwards
 * here.
 */
fun Modifier.testTagText(screenName: String, componentName: String, componentType: String) =
    testTag(TestTagBuilder.tag(screenName, componentName, componentType))

/**
 * Draws a stroke of 10 px dashes and 10 px gaps behind the content, so the border does not change
 * layout size.
 */
internal fun Modifier.dashedBorder(strokeWidth: Dp, cornerRadius: Dp, color: Color) =
    drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                this.strokeWidth = strokeWidth.toPx()
                this.color = color
                style = PaintingStyle.Stroke
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(10f, 10f), 0f
                )
            }
            // The rect is inset by half the stroke width so the centred stroke stays inside
            // bounds. For example, a 2 px stroke on a 100 px width spans 1 to 99.
            canvas.drawRoundRect(
                left = strokeWidth.toPx() / 2,
                top = strokeWidth.toPx() / 2,
                right = size.width - strokeWidth.toPx() / 2,
                bottom = size.height - strokeWidth.toPx() / 2,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = paint
            )
        }
    }

fun Modifier.paddingDefault() = padding(
    vertical = ThemeDimens.ItemDimens.rowHeight,
    horizontal = ThemeDimens.ItemDimens.rowWidth
)

fun Modifier.testTagFor(screenName: String, componentName: String, componentType: ComponentType) =
    testTag(screenName, componentName, componentType)

fun Modifier.testTagForType(screenName: String, componentName: String, componentType: String) =
    testTagText(screenName, componentName, componentType)
