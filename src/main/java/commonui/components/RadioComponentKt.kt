/*
 * Draws a circular radio control that shows a check icon when selected and an empty outlined
 * circle otherwise. The caller owns the selected state and changes it in onClick; enabled false
 * stops clicks.
 */
package commonui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

@Composable
fun RadioComponent(
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = Dp(24f),
    onClick: () -> Unit
) {
    val borderColor = if (selected) ThemeColors.disabledColor else ThemeColors.disabledColor
    // Selected gets a zero-width border, so only the icon shows; unselected gets a 1.5 dp ring.
    val borderSize = if (selected) Dp(0f) else Dp(1.5f)

    // Clip comes before clickable, so press feedback stays inside the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .border(
                BorderStroke(borderSize, borderColor), CircleShape
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (selected) {
            val iconRadio = painterResource(ResourceIdsMain.ic_checkbox)
            Image(painter = iconRadio, contentDescription = null)
        }
    }
}
