/*
 * Draws a circular 60 dp play button: a scrim-colored round background with a play icon centered
 * on it, calling onClick when tapped.
 */
package film_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

@Composable
fun PlayVideoItem(
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(60.dp)
            .background(color = ThemeColors.scrimColor, shape = RoundedCornerShape(100.dp))
            .clickable(onClick = onClick)
    ) {
        Image(
            painter = painterResource(id = ResourceIdsMain.playIcon),
            contentDescription = null,
            modifier = Modifier.align(alignment = Alignment.Center)
        )
    }
}
