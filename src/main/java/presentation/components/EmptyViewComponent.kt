/*
 * Shows a centered placeholder for empty screens: an image on top, a 32 dp gap, then a centered
 * message. The caller may pass a drawable resource id and message text. When either is null, a
 * default Info icon tinted with the theme's primary color or a string resource message is used
 * instead.
 */
package presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.VerticalSpacer

/**
 * icon is a drawable resource id for painterResource. The default text style is centered and uses
 * the description color, so wrapped messages stay centered under the image.
 */
@Composable
fun EmptyViewComponent(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    message: String? = null,
    textStyle: TextStyle = CustomTextStyle.largeRegular.copy(
        color = ThemeColors.descriptionColor,
        textAlign = TextAlign.Center
    ),
) {
    // The caller's modifier comes first, so anything it sets is applied before the full-width fill
    // and the 30 dp horizontal padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (icon != null) {
            // A custom image is drawn at its own size with no tint. The fallback below is fixed at
            // 80 dp.
            Image(
                painter = painterResource(icon),
                contentDescription = null
            )
        } else {
            // Fallback icon when no custom image is supplied
            Image(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
        }
        VerticalSpacer(32.dp)
        // Only a null message falls back to the resource string. Any non-null value is shown as
        // given.
        Text(
            text = message ?: stringResource(ResourceIds.emptyViewMessage),
            style = textStyle
        )
    }
}
