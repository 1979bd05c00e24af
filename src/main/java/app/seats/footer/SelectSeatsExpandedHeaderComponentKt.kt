/*
 * Draws a full-width divider with a round icon button in its middle. The caller owns the selected
 * flag and onClick; nothing is remembered here, so the icon changes only when the caller passes a
 * new selected value.
 */
package app.seats.footer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

@Composable
fun SelectSeatsExpandedHeaderComponent(
    selected: Boolean,
    onClick: () -> Unit
) {
    // Chosen again on each recomposition, so the icon always matches the latest selected value
    // passed in.
    val iconRes = if (selected) ResourceIdsMain.expandedHeaderIconSelected else ResourceIdsMain.expandedHeaderIcon

    // Both side lines take weight 1f, so once the button is measured they split the remaining
    // width equally, which keeps the button centred at any width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Linia din stânga
        Box(
            modifier = Modifier
                .height(1.dp)
                .weight(1f)
                .background(ThemeColors.containerColor)
        )

        // Butonul cu cerc + drop shadow + icon
        IconButton(onClick = onClick) {
            // CircleShape is set on the Surface itself so the 4.dp elevation shadow is drawn as a
            // circle instead of the default rectangle.
            Surface(
                shape = CircleShape,
                elevation = 4.dp
            ) {
                // A 34.dp white disc behind the icon; the clip also keeps the icon's drawing
                // inside the circle.
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(Color.White, CircleShape)
                ) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
        }

        // Linia din dreapta
        Box(
            modifier = Modifier
                .height(1.dp)
                .weight(1f)
                .background(ThemeColors.containerColor)
        )
    }
}
