/*
 * Draws one selectable e-wallet payment row with an icon, a label, the formatted balance and a
 * radio button. Both the row and the radio call onPress only while enabled is true. The caller
 * owns the selection and passes it back as isSelected, so the item keeps no selection state of its
 * own.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.HorizontalSpacer
import commonui.components.RadioComponent
import commonui.components.VerticalSpacer
import presentation.components.AccessibleComponent

@Composable
fun EWalletPaymentMethodItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    enabled: Boolean,
    walletBalance: String,
    onPress: () -> Unit
) {
    // The focus manager is read during composition so the row's click handler can clear focus, for
    // example from a text field, before onPress runs.
    val localFocusManager = LocalFocusManager.current
    AccessibleComponent(
        decorative = enabled
    ) {
        // With indication set to null, presses show no ripple. The remembered interaction source
        // keeps one instance across recompositions. clearFocus runs even when the item is
        // disabled.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        localFocusManager.clearFocus()
                        if (enabled)
                            onPress()
                    },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because contentDescription is null, accessibility services skip the icon and rely on
            // the text beside it.
            Image(
                modifier = Modifier.size(32.dp),
                painter = painterResource(ResourceIds.eWalletIcon),
                contentDescription = null,
            )
            HorizontalSpacer(16.dp)
            // weight(1f) gives the text column all the width left after the icon, spacers and
            // radio, which pushes the radio to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIdsMain.eWalletLabel),
                    style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.dividerColor)
                )
                VerticalSpacer(4.dp)
                // ContentOrLtr takes the direction from the text's first strong character and
                // falls back to left-to-right, so a numeric balance keeps its order in
                // right-to-left locales.
                Text(
                    text = stringResource(ResourceIdsMain.eWalletBalanceFormat, walletBalance),
                    style = CustomTextStyle.getSmallRegular()
                        .copy(
                            color = ThemeColors.descriptionColor,
                            textDirection = TextDirection.ContentOrLtr
                        )
                )
            }
            HorizontalSpacer(16.dp)
            // The radio repeats the enabled check, but unlike the row handler it does not clear
            // focus.
            RadioComponent(selected = isSelected, onClick = {
                if (enabled)
                    onPress()
            })
        }
    }
}
