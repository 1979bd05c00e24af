/*
 * Composable button that lays out a drawable and a string resource side by side, with a horizontal
 * spacer between them. The icon and text are resource ids that are resolved at composition.
 */
package app.components.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.CustomTextStyle
import commonui.components.HorizontalSpacer

/**
 * A clickable row of an icon followed by a label.
 */
@Composable
fun IconTextButton(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is chained onto the caller's modifier, so the whole row can be tapped, including
    // the spacer.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null, so screen readers skip the icon and rely on the label.
        Image(painter = painterResource(icon), contentDescription = null)
        HorizontalSpacer()
        Text(text = stringResource(text), style = CustomTextStyle.mediumBold)
    }
}
