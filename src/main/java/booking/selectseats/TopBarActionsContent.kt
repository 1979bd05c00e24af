/*
 * Draws the top bar's action icon, vertically centred at 24dp, with no content description. Its
 * tint is black once any seat is selected and the theme's disabled colour while the selection is
 * empty.
 */
package booking.selectseats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import app.theme.ThemeColors

@Composable
internal fun RowScope.TopBarActionsContent(
    selectedSeats: State<List<String>>
) {
    Icon(
        painter = painterResource(id = ResourceIdsMain.topBarActionIcon),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(24.dp),
        tint = if (selectedSeats.value.isNotEmpty()) {
            Color.Black
        } else {
            ThemeColors.disabledColor
        }
    )
}
