/*
 * Draws one selectable cinema row as a rounded, clickable card. The card holds a red logo tile,
 * the cinema name and an indicator icon for the selected or unselected state. The caller owns
 * selection: this composable only reads isSelected and reports taps through onClick. The indicator
 * therefore changes only after the caller recomposes it with a new value.
 */
package film_details.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.film.FilmCinema
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2
import commonui.components.HorizontalSpacer
import ui.ext.testTagText

/**
 * The name parameter is never displayed; it only feeds the test tag on the cinema name text.
 */
@Composable
fun FilmCinemaItem(
    modifier: Modifier = Modifier,
    filmCinema: () -> FilmCinema,
    name: String = "",
    isSelected: Boolean = false,
    onClick: () -> Unit,
) {
    // The same value clips the card and shapes its background. Because clip comes before
    // clickable, the press ripple stays inside that outline.
    val shape = ThemeDimens2.getSpacingMedium()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = shape)
            .background(color = ThemeColors.getOtpBackgroundColor(), shape = shape)
            .clickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip and the background share the theme's small shape, so the red fill follows
            // the tile's corners.
            Box(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .background(Color.Red, MaterialTheme.shapes.small)
                    .size(36.dp)
            ) {
                Image(
                    painter = painterResource(ResourceIdsMain.cinemaLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(8.dp)
                )
            }
            HorizontalSpacer(16.dp)
            Text(
                text = filmCinema.invoke().name,
                modifier = Modifier.testTagText(name, "cinema_name", "text"),
                style = CustomTextStyle.getLargeRegular()
                    .copy(color = ThemeColors.getDividerColor())
            )
            // The weighted spacer takes all the width left after the logo, gap and name, which
            // pushes the indicator to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(
                    if (isSelected) ResourceIdsMain.selectedIcon else ResourceIdsMain.unselectedIcon
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.surface
            )
        }
    }
}
