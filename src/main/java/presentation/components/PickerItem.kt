/*
 * Draws one tappable picker row with a 40dp icon, a 16dp gap and a label, packed to the start and
 * centred vertically. Because clickable is applied before padding, the whole padded row is the
 * click target for onItemClicked.
 */
package presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.spacer

@Composable
fun PickerItem(
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    onItemClicked: () -> Unit
) =
    Row(
        modifier = modifier
            .clickable(onClick = onItemClicked)
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text also serves as the image's content description, so accessibility services
        // announce the same words shown on screen.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = text,
            modifier = Modifier.size(40.dp)
        )
        spacer(16.dp)
        // The style copies the large regular text style and swaps in the divider colour from
        // ThemeColors.
        Text(
            text = text,
            style = CustomTextStyle.getLargeRegular()
                .copy(color = ThemeColors.getDividerColor())
        )
    }
