/*
 * Shows a one-line notice: a tinted icon, an 8 dp gap and the message text, in a row that fills
 * the width and centers its children vertically. The text style, icon and tint default to the
 * theme's description color and info icon, so callers usually pass only the text.
 */
package presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resource.ResourceIdsMain
import commonui.components.HorizontalSpacer
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun InfoMessageComponent(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = CustomTextStyle.sp14.copy(
        color = ThemeColors.descriptionColor
    ),
    iconRes: Int = ResourceIdsMain.infoIcon,
    iconTint: Color = ThemeColors.descriptionColor
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The message doubles as the icon's content description, and the icon is fixed at 24 dp.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )
        HorizontalSpacer(8.dp)
        Text(
            text = text,
            style = textStyle
        )
    }
}
