/*
 * Draws one row of a vertical step list. A left column holds the step number in a 32dp primary
 * circle between two 2dp connector lines, and a right row holds the step's icon and description.
 * Each connector can be hidden on its own through showTopLine and showBottomLine.
 */
package presentation.voucherredemption.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.booking3.VoucherRedemptionStep
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import coil.compose.AsyncImage

/**
 * One numbered step: its number in a circle on a line joining it to the steps above and below,
 * then the step's icon and description.
 */
@Composable
fun VoucherRedemptionStepItem(
    stepNumber: Int,
    steps: VoucherRedemptionStep,
    showTopLine: Boolean,
    showBottomLine: Boolean,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child, which gives the left column a
    // bounded height; the bottom line's weight can then stretch it down to the row's bottom edge.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // This 12dp top line matches the 12dp top padding of the content row, so the circle
            // and the icon start at the same height.
            StepLine(visible = showTopLine, modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(ThemeColors.primary),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stepNumber.toString(), style = CustomTextStyle.getMediumRegular().copy(color = Color.White))
            }
            // A hidden line is drawn transparent rather than left out, so it still takes its space
            // and the circle sits in the same place on every row.
            StepLine(visible = showBottomLine, modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = steps.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            Text(
                text = steps.description,
                modifier = Modifier.padding(start = 12.dp),
                style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getDescriptionColor())
            )
        }
    }
}

@Composable
private fun StepLine(visible: Boolean, modifier: Modifier) {
    Box(
        modifier = modifier
            .width(2.dp)
            .background(if (visible) ThemeColors.primary else Color.Transparent)
    )
}
