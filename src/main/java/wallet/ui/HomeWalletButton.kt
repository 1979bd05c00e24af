/*
 * Renders a full-width, highlighted call-to-action row: a 30 dp leading image, a text label, and a
 * white circular badge holding a fixed black end icon. The image and text are passed in as
 * resource ids. The whole box is clickable and invokes the optional action, so with a null action
 * a tap does nothing.
 */
package wallet.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import commonui.components.Spacer
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun renderButton(
    @DrawableRes iconResId: Int,
    @StringRes text: Int,
    action: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so it wraps everything else. Clickable sits outside the
    // padding, so the 16/8 dp padding is part of the tap area.
    Box(
        modifier = modifier
            .background(
                ThemeColors.highlightColor
            )
            .clickable(
                onClick = { action?.invoke() }
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )

            Spacer(12.dp)

            // weight(1f, fill = false) lets the label take at most the width left after the image,
            // spacers and badge, so long text wraps instead of pushing the badge off the row,
            // while short text keeps its natural width.
            Text(
                text = stringResource(text),
                style = CustomTextStyle.smallRegular.copy(color = ThemeColors.chipColor),
                modifier = Modifier.weight(1f, fill = false)
            )

            Spacer(12.dp)

            // The badge has no click handler of its own, so taps on it reach the outer clickable
            // box.
            Box(
                modifier = Modifier
                    .background(Color.White, CircleShape)
                    .clip(CircleShape)
                    .size(32.dp)
            ) {
                // An 18 dp icon centered in the 32 dp circle leaves 7 dp on each side, and the
                // tint forces it black whatever the drawable's colors.
                Icon(
                    painter = painterResource(ResourceIdsMain.walletButtonEndIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp),
                    tint = Color.Black
                )
            }
        }
    }
}
