/*
 * Draws one selectable payment option: a row with an icon, a title and a radio button, plus a
 * phone number form and an info note shown below it only while the option is selected. The caller
 * owns all state, namely the selection, the enabled flag, the phone string and the FormState, and
 * receives changes through onPress and updatePhoneNumber. Tapping anywhere on the row first clears
 * keyboard focus and then reports the press. Each edit of the phone field sends the country code
 * joined to the local number upward, and the caller is expected to pass that value back in as
 * phoneNumber.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.HorizontalSpacer
import commonui.components.RadioComponent
import commonui.components.VerticalSpacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.phoneNumberValidator
import commonui.form.requiredValidator
import presentation.components.InfoMessageComponent

@Composable
fun STCPaymentMethodItem(
    modifier: Modifier = Modifier,
    stcPhoneNumberFormState: FormState,
    selected: Boolean,
    enabled: Boolean,
    phoneNumber: String,
    updatePhoneNumber: (String) -> Unit,
    onPress: () -> Unit,
) {
    // Read here so the row's click handler can take focus away from the phone field before the
    // selection changes.
    val focusManager = LocalFocusManager.current
    Column {
        // Remembered so the same source survives recomposition; together with the null indication,
        // the row shows no press ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        focusManager.clearFocus()
                        onPress.invoke()
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription leaves the icon out of accessibility output, so the title
            // text alone names the option.
            Image(
                painter = painterResource(ResourceIdsMain.stcIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            HorizontalSpacer(16.dp)
            // Weight 1f gives the title all the width left between the fixed-size icon and the
            // radio.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(ResourceIds.stcPaymentMethodTitle),
                    style = CustomTextStyle.getMediumRegular().copy(
                        color = ThemeColors.getDividerColor()
                    )
                )
            }
            HorizontalSpacer(16.dp)
            // The radio gets onPress directly, without the focus clearing that the row's click
            // adds.
            RadioComponent (
                selected = selected,
                onClick = onPress
            )
        }
        // The form is composed only while selected, so deselecting the option removes it from the
        // screen.
        if (selected) {
            VerticalSpacer(16.dp)
            // The caller's FormState is supplied through a lambda, and the single field, keyed
            // phone_number, starts from the stored phoneNumber and is disabled when enabled is
            // false.
            FormComponent(
                state = {
                    stcPhoneNumberFormState
                },
                fields = {
                    listOf(
                        PhoneNumberFormFieldComponent(
                            key = "phone_number",
                            initialPhoneNumber = phoneNumber,
                            validators = listOf(
                                requiredValidator(),
                                phoneNumberValidator()
                            ),
                            enabled = enabled,
                            // The stored number is the country code followed by the local number
                            onPhoneNumberChanged = { code, phone, _ ->
                                updatePhoneNumber(code + phone)
                            }
                        )
                    )
                },
                spacing = 0.dp
            )
            VerticalSpacer(16.dp)
            InfoMessageComponent(
                text = stringResource(ResourceIds.stcPaymentInfoMessage)
            )
        }
    }
}
