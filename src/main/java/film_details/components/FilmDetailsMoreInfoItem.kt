/*
 * Shows a label and its value stacked vertically, with the label in the bold title style, a 4 dp
 * gap, and the value in the smaller description style, each coloured from the theme.
 */
package film_details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.VerticalSpacer

@Composable
fun FilmDetailsMoreInfoItem(
    title: String,
    info: String,
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = CustomTextStyle.getMediumBold().copy(color = ThemeColors.getTitleColor())
        )
        VerticalSpacer(4.dp)
        Text(
            text = info,
            modifier = Modifier.align(alignment),
            style = CustomTextStyle.getSmallRegular().copy(color = ThemeColors.getDescriptionColor())
        )
    }
}
