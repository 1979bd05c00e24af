/*
 * Draws a 40dp icon button with its image centered on a scrim-colored background and passes taps
 * to the caller's onClick.
 */
package film_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.IconButton
import app.theme.ThemeColors
import app.theme.ThemeDimens2

@Composable
fun TransTopBarActionItem(
    iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    IconButton(
        onClick = { onClick() }
    ) {
        // The caller's modifier goes on this inner box rather than on the IconButton, so the size
        // and background are added after whatever modifiers the caller supplies.
        Box(
            modifier = modifier
                .size(40.dp)
                .background(color = ThemeColors.scrimColor, shape = ThemeDimens2.spacingMedium)
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
