/*
 * Draws a clipped, tappable banner in a single row: a leading icon, a message of up to two lines,
 * and a trailing icon with action text. The whole Box is clickable, so a tap anywhere on the
 * banner, not only on the action text, calls onClick. Text comes from string resources and colours
 * from ThemeColors, so the composable keeps no state of its own.
 */
package app.offer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.HorizontalSpacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens2

@Composable
fun CheckFilmOfferErrorBanner(onClick: () -> Unit) {
    // clip comes before background, so the background is drawn inside the clipped shape. clickable
    // comes last, so its touch feedback is clipped too.
    Box(
        modifier = Modifier
            .clip(ThemeDimens2.spacingMedium)
            .background(ThemeColors.otpBackgroundColor)
            .clickable(onClick = onClick)
    ) {
        // The row pads 12.dp on every side and fills the width, giving weight(1f) below a fixed
        // width to share out.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // contentDescription is null on both icons, so accessibility services skip them and
            // read only the two texts.
            Image(
                painter = painterResource(ResourceIdsMain.bannerIcon),
                contentDescription = null,
                modifier = Modifier.size(34.dp),
            )

            HorizontalSpacer(16.dp)

            // weight(1f) gives the message all the width left after the 34.dp icon, the spacers
            // and the action row. With maxLines = 2, longer text is cut off after its second line.
            Text(
                text = stringResource(ResourceIds.bannerMessage),
                style = CustomTextStyle.sp12Regular.copy(color = ThemeColors.otpTextColor),
                modifier = Modifier.weight(1f),
                maxLines = 2,
            )

            HorizontalSpacer(12.dp)

            // The action icon and label share their own Row so they stay together at the end,
            // sized to their content.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(ResourceIdsMain.actionIcon),
                    contentDescription = null
                )
                HorizontalSpacer(4.dp)

                Text(
                    text = stringResource(ResourceIds.errorButtonText),
                    style = CustomTextStyle.smallBold.copy(color = ThemeColors.outlineColor),
                )
            }
        }
    }
}
