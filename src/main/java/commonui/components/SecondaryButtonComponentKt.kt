/*
 * Renders a secondary-colored button that shows a small round icon and its label, or a loading
 * indicator in their place. Clicks pass through DebouncedButton with a 1000 ms delay setting; the
 * state enum only picks what is drawn.
 */
package commonui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeDimens
import app.theme.ThemeDimens2

@Composable
fun SecondaryButtonComponent(
    modifier: Modifier = Modifier,
    state: SecondaryButtonState = SecondaryButtonState.Idle,
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    height: Dp = ThemeDimens.smallButtonHeight,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    DebouncedButton(
        delayMillis = 1000L,
        onClick = {
            if (enabled) {
                onClick()
            }
        },
        shape = ThemeDimens2.spacingMedium,
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondary
        ),
        modifier = modifier
            .height(height)
    ) {
        // Loading swaps icon and label for a 20 dp indicator; Idle and Disabled draw the same
        // content.
        when (state) {
            SecondaryButtonState.Loading -> {
                LoadingIndicator(size = 20.dp)
            }

            SecondaryButtonState.Idle,
            SecondaryButtonState.Disabled -> {
                // The second positional argument is the content description, so the icon is
                // announced with the label text.
                Image(
                    painter = painterResource(iconRes), stringResource(textRes),
                    modifier = Modifier.size(16.dp).clip(CircleShape),
                    contentScale = ContentScale.Fit
                )
                Spacer(8.dp)
                // Text color is fixed to white whatever the state, over the theme's secondary
                // background.
                Text(stringResource(textRes), style = CustomTextStyle.mediumBold.copy(color = Color.White))
            }
        }
    }
}
