/*
 * Draws one selectable payment row: the wallet icon, a title, the formatted balance, and a radio
 * button at the trailing end. Selection is fully controlled by the caller through isSelected, and
 * the row keeps no selection state of its own. Tapping the row and tapping the radio both route to
 * onPress. Both are gated on isDisabled, so a disabled row is still shown but reports no presses.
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
import commonui.components.HorizontalSpacer
import commonui.components.RadioComponent
import commonui.components.VerticalSpacer
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import presentation.components.AccessibleComponent

/**
 * Payment option row for the cashback wallet. sytaVoBalance is inserted into the balance
 * text exactly as given.
 */
@Composable
internal fun SytaVoPaymentMethodItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    sytaVoBalance: String,
    isDisabled: Boolean,
    onPress: () -> Unit
) {
    // Composition locals can only be read during composition, so the focus manager is read here
    // rather than inside the click lambda. The row click uses it to drop focus from any focused
    // element on the screen.
    val focusManager = LocalFocusManager.current
    AccessibleComponent(decorative = (isDisabled.not())) {
        // Remembered so the same instance survives recomposition. Because indication is null
        // below, no press ripple is drawn for it.
        val interactionSource = remember { MutableInteractionSource() }

        // Focus is cleared on every tap, even when the row is disabled; only the onPress call is
        // skipped.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // No ripple effect
                    onClick = {
                        focusManager.clearFocus()
                        if (isDisabled.not()) onPress()
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = ResourceIdsMain.sytaVoIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            HorizontalSpacer(16.dp)
            // weight(1f) gives the text column all the width left after the icon, spacers and
            // radio, which pins the radio to the trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds.sytaVoTitle),
                    style = CustomTextStyle.getMediumRegular().copy(color = ThemeColors.getDividerColor())
                )
                VerticalSpacer(4.dp)
                // This is the balance line under the title; the caller's string fills the format
                // resource's placeholder.
                Text(
                    text = stringResource(ResourceIds.sytaVoBalanceFormat, sytaVoBalance),
                    style = CustomTextStyle.getSmallRegular().copy(
                        color = ThemeColors.getDescriptionColor(),
                        // The balance is always laid out left to right
                        textDirection = TextDirection.Ltr
                    )
                )
            }
            HorizontalSpacer(16.dp)
            // Radio taps repeat the disabled check but, unlike the row click, do not clear focus.
            RadioComponent(
                selected = isSelected,
                onClick = {
                    if (isDisabled.not()) onPress.invoke()
                }
            )
        }
    }
}
