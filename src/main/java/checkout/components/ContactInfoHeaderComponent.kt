/*
 * Builds the contact-info heading row. The title sits on the left, and an optional back button
 * plus an always-present login-state icon are pushed to the right edge. Taps go straight to the
 * caller's callbacks, and the component holds no state beyond the remembered interaction source.
 */
package checkout.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun ContactInfoHeaderComponent(
    modifier: Modifier = Modifier,
    isLoggedIn: Boolean,
    showBack: Boolean,
    onBackClick: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(ResourceIds.contactInfoTitle),
            style = CustomTextStyle.largeBold.copy(color = ThemeColors.titleColor)
        )
        // The weighted spacer takes all leftover width, pushing the back button and the icon to
        // the end of the row.
        Spacer(Modifier.weight(1f))
        if (showBack) {
            // If no onBackClick is passed, the button still appears and shows a ripple, but
            // tapping it does nothing.
            IconButton(
                onClick = {
                    onBackClick?.invoke()
                }
            ) {
                Icon(
                    painterResource(ResourceIdsMain.backIcon),
                    null,
                    tint = ThemeColors.titleColor
                )
            }
        }
        // The icon switches between the logged-in and logged-out drawables, and the fixed black
        // tint overrides the drawable's colors. The interaction source is remembered so the same
        // instance survives recompositions.
        Icon(
            painter = painterResource(
                if (isLoggedIn) ResourceIdsMain.loggedInIcon else ResourceIdsMain.loggedOutIcon
            ),
            contentDescription = null,
            // Clickable without a ripple indication
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick()
            },
            tint = Color.Black
        )
    }

}
