/*
 * Renders one saved credit card as a selectable row, with an optional CVV entry field below it.
 * The typed CVV lives in saveable local state that starts from the card's stored cvv, and each
 * accepted edit is passed to the caller through updateCvv. The caller owns selection: it supplies
 * isSelected and receives onPress. The caller's flags also decide whether a spinner replaces the
 * radio button and whether the CVV field is shown, enabled or marked as an error. One focus
 * manager lets both a row tap and the keyboard Done action dismiss the keyboard.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.commonui.models.CreditCardUiModel
import app.commonui.models.toCardDto
import app.mappers.cvvLength
import app.media.getCardIconRes
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.HorizontalSpacer
import commonui.components.RadioComponent
import commonui.components.LoadingIndicator
import commonui.components.StepSize
import commonui.components.TextFieldComponent
import commonui.components.VerticalSpacer
import presentation.components.InfoMessageComponent

@Composable
internal fun SelectPaymentMethodItem(
    paymentMethod: CreditCardUiModel,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isLoading: Boolean,
    showCvv: Boolean,
    enabled: Boolean,
    isError: Boolean,
    updateCvv: (String) -> Unit,
    onPress: () -> Unit,
) {
    // The same focus manager is used by the row click and by the CVV keyboard's Done action, so
    // either one drops focus from the field.
    val focusManager = LocalFocusManager.current
    // Seeded from the stored cvv, or an empty string when it is null. Because rememberSaveable is
    // given no key, a later change to paymentMethod does not reset what the user typed, and the
    // value survives configuration changes.
    var inputValue by rememberSaveable {
        mutableStateOf(
            paymentMethod.cvv?.let { if (it.isNotEmpty()) it else "" } ?: "",
        )
    }
    // The card is first mapped to its DTO form so that the shared icon lookup can pick the brand
    // drawable resource.
    val painter =
        painterResource(paymentMethod.toCardDto().getCardIconRes())

    Column {
        // The whole row is clickable without a ripple and clears focus before selecting
        Row(
            modifier =
                modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        focusManager.clearFocus()
                        onPress()
                    },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 1. ICON (Fixed size, no weight needed)
            Image(
                painter = painter,
                contentDescription = stringResource(ResourceIds.image_title_credit_card),
                modifier = Modifier.size(32.dp),
            )

            HorizontalSpacer(16.dp)

            // 2. COLUMN (The only one with weight(1f))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // The name line and its 4.dp gap appear only for a non-empty name, so an unnamed
                // card shows just the masked number, centred by the column.
                if (paymentMethod.cardName.isNotEmpty()) {
                    Text(
                        text = paymentMethod.cardName,
                        style =
                            CustomTextStyle.mediumRegular().copy(
                                color = ThemeColors.getDescriptionColor(),
                            ),
                    )
                    VerticalSpacer(4.dp)
                }

                // Forcing left-to-right direction keeps the mask before the digits, as in "****
                // 1234", even when the layout is right-to-left.
                Text(
                    text = "**** ${paymentMethod.last4Digits}",
                    style =
                        CustomTextStyle.smallRegular().copy(
                            color = ThemeColors.getPrimaryTextColor(),
                            textDirection = TextDirection.Ltr,
                        ),
                )
            }
            HorizontalSpacer(16.dp)
            // While loading, the spinner takes the radio button's place, so the radio's own click
            // target is gone until loading ends.
            if (isLoading) {
                LoadingIndicator(
                    size = 24.dp,
                    color = ThemeColors.getOutlineColor(),
                    stepSize = StepSize.Medium,
                )
            } else {
                // The radio button calls onPress directly, so a tap on it skips the focus clearing
                // done by the row's click handler.
                RadioComponent(
                    selected = isSelected,
                    onClick = onPress,
                )
            }
        }
        // Everything below, including spacing and the info message, is composed only when showCvv
        // is true.
        if (showCvv) {
            VerticalSpacer(20.dp)
            val label = stringResource(ResourceIds.cvv_code)
            // The supporting line repeats the CVV label and adds the hint in brackets, for example
            // "CVV (hint text)".
            val supportingText = "${stringResource(ResourceIds.cvv_code)} (${stringResource(ResourceIds.cvv_hint)})"
            // When isError is true, the component is given the cvv_error string; isEnabled follows
            // the caller's enabled flag.
            TextFieldComponent(
                value = inputValue,
                placeholder = label,
                hint = supportingText,
                textStyle =
                    CustomTextStyle.mediumRegular().copy(
                        color = ThemeColors.getPrimaryTextColor(),
                    ),
                hintStyle =
                    CustomTextStyle.captionRegular().copy(
                        color = ThemeColors.getDescriptionColor(),
                        lineHeight = 16.sp,
                    ),
                trailingIcon = {
                    Icon(
                        painter = painterResource(ResourceIds.ic_cvv),
                        contentDescription = null,
                    )
                },
                keyboardOptions =
                    KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                    ),
                isEnabled = enabled,
                isError = isError,
                errorText = stringResource(ResourceIds.cvv_error),
                onValueChange = { newValue ->
                    // Input longer than the card scheme's CVV length is ignored
                    if (newValue.length <= paymentMethod.scheme.cvvLength()) {
                        // An edit longer than the scheme's CVV length is dropped, so the field
                        // keeps its previous text. For example, with a length of 3, typing a
                        // fourth digit after "123" leaves "123" both on screen and at the caller.
                        inputValue = newValue
                        // The caller is notified only after local state changes, so it receives
                        // the same string that the field shows.
                        updateCvv(inputValue)
                    }
                },
                modifier = Modifier.padding(vertical = 2.dp),
            )
            VerticalSpacer(20.dp)

            // The message about where to find the CVV is shown whenever the field is shown.
            InfoMessageComponent(
                text = stringResource(ResourceIds.credit_card_cvv_here),
            )
        }
    }
}
