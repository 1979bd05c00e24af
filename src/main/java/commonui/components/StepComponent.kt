/*
 * Draws one numbered step as a row: a filled circle holding the number, a content slot, and a
 * title that takes the remaining width. StepComponentWithImage fills the slot with a 90 dp remote
 * image and passes its start and end flags on as the top and bottom line flags. Behind the row, a
 * Canvas the size of the whole box draws vertical connector lines above and below the circle, so
 * stacked steps look joined. The injected LocaleManager decides which side the lines are drawn on,
 * moving them to the right for Arabic.
 */
package commonui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.locale.LocaleManager
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage
import org.koin.compose.koinInject

@Composable
fun StepComponentWithImage(
    stepNumber: Int,
    imageUrl: String,
    description: String,
    showStartLine: Boolean,
    showEndLine: Boolean,
    textStyle: TextStyle = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getDescriptionColor())
) {
    // The same painter is shown while loading, on error and when there is no image
    val placeholder = ColorPainter(ThemeColors.getPlaceholderColor())
    // The start and end flags become the top and bottom connector flags, and the description
    // becomes the title next to the image.
    StepComponent(
        number = stepNumber,
        content = {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.size(90.dp),
                placeholder = placeholder,
                error = placeholder,
                fallback = placeholder,
                contentScale = ContentScale.FillHeight
            )
        },
        title = description,
        showTopLine = showStartLine,
        showBottomLine = showEndLine,
        textStyle = textStyle
    )
}

@Composable
private fun StepComponent(
    number: Int,
    content: @Composable () -> Unit,
    title: String,
    showTopLine: Boolean,
    showBottomLine: Boolean,
    textStyle: TextStyle = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getDescriptionColor())
) {
    // Read only inside the draw block, to choose which side the connector lines go on.
    val localeManager = koinInject<LocaleManager>()
    val diameter = 30.dp
    val density = LocalDensity.current
    // Converted with the current density, so 3 dp becomes 6 px at density 2.
    val strokeWidthPx = with(density) { 3.dp.toPx() }
    Box(modifier = Modifier.fillMaxSize()) {
        // Connector lines above and below the step circle, on the start side of the layout
        Canvas(
            modifier = Modifier.matchParentSize()
        ) {
            val height = size.height
            val color = ThemeColors.getBorderColor()
            // The 30 dp diameter gives a 15 dp half, converted to pixels so it matches the
            // circle's centre axis.
            val halfDiameter = (diameter / 2).toPx()
            // For Arabic the line sits halfDiameter from the right edge, otherwise halfDiameter
            // from the left edge.
            val lineX = if (localeManager.getCurrentLanguage().isArabic) size.width - halfDiameter else halfDiameter
            if (showTopLine) {
                val path = Path()
                path.moveTo(lineX, 0f)
                // Stops halfDiameter plus 20 pixels above mid-height, so with a height of 400 px
                // and a halfDiameter of 15 px it ends at 165 and leaves a gap around the circle.
                path.lineTo(lineX, height / 2 - halfDiameter - 20)
                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(width = strokeWidthPx)
                )
            }
            if (showBottomLine) {
                val path = Path()
                // Mirrors the top line: with the same numbers it starts at 235 and runs to the
                // bottom edge.
                path.moveTo(lineX, height / 2 + halfDiameter + 20)
                path.lineTo(lineX, height)
                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(width = strokeWidthPx)
                )
            }
        }
        // The row is laid over the Canvas, and its 20 dp vertical padding is space the connector
        // lines run through before they reach the circle.
        Row(
            modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.Center) {
                Box(
                    modifier = Modifier.size(diameter).clip(CircleShape).background(ThemeColors.getStepCircleColor())
                ) {
                    Text(
                        text = number.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        style = CustomTextStyle.getSmallBold().copy(color = ThemeColors.getStepNumberColor())
                    )
                }
            }
            HorizontalSpacer(20.dp)
            content()
            HorizontalSpacer(16.dp)
            // Weight 1 gives the title all the width left after the circle, the spacers and the
            // content, so long text wraps instead of pushing other items out.
            Box(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = textStyle
                )
            }
        }
    }
}
