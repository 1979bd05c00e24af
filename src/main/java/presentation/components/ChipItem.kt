/*
 * Draws a short text label on a pill-shaped filled background. Text and fill colors can be passed
 * in; otherwise they are read from ThemeColors each time the defaults are evaluated.
 */
package presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun ChipItem(
    title: String,
    textColor: Color = ThemeColors.getOutlineColor(),
    backgroundColor: Color = ThemeColors.getHighlightColor(),
    modifier: Modifier = Modifier
) {
    // The background comes after the caller's modifier in the chain, so any padding the caller
    // passes sits outside the rounded fill.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Its own align(Center) overrides the Box's TopStart alignment. The 12/4 dp padding sits
        // inside the fill and sets the chip's size around the text, and copy replaces only the
        // style's color.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            style = CustomTextStyle.getMediumRegular().copy(color = textColor)
        )
    }
}
