/*
 * Draws a full-width tappable card filled with the theme outline color, holding an icon followed
 * by a label, and reports taps through the given callback. The drawable and string ids are
 * resolved inside the composition, so an invalid id fails when the card is drawn.
 */
package checkout.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2

@Composable
fun CheckoutLoginComponent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the fill and the press ripple stay
    // inside the same shape. The caller's modifier is applied first, ahead of these.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(ThemeDimens2.spacingMedium)
            .background(ThemeColors.outlineColor, shape = ThemeDimens2.spacingMedium)
            .clickable{
                onClick()
            }
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null because the icon is decorative and the text beside
            // it carries the meaning for accessibility.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null
            )
            Spacer(Modifier.width(16.dp))
            // Color.Unspecified in the style lets Material Text fall back to the surrounding
            // content color instead of using a fixed one.
            Text(
                text = stringResource(textRes),
                style = CustomTextStyle.mediumBold.copy(color = Color.Unspecified)
            )
        }

    }
}
