/*
 * Shows the verification step for an offer that needs a phone number and a code, or a removable
 * banner when that offer is already the selected one. Field edits flow one way into
 * UnipalFormState through its update methods, and the initial field values are read back from that
 * state. The button's look comes from both UnipalFormState and ApplyState. A click runs the
 * remembered FormState's validation before asking UnipalFormState to submit, so submission depends
 * on both the local field checks and the shared state.
 */
package app.offers.applyoffer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import app.commonui.models.OfferInputModel
import app.resource.ResourceIds
import app.theme.CustomTextStyle
import app.theme.borderColor
import app.theme.descriptionColor
import app.theme.placeholderColor
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.Spacer as AppSpacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.PhoneNumberFormFieldComponent
import commonui.form.TextFormFieldComponent
import commonui.form.requiredValidator
import commonui.form.phoneNumberValidator
import offer.Offer
import presentation.components.BannerStyle
import presentation.components.DeleteOfferBannerComponent
import ui.ext.getFullTitle
import offerstates.ApplyState
import offerstates.UnipalFormState

@Composable
fun VerifyOfferUnipalSection(
    offer: Offer,
    offerUniPalValidationState: UnipalFormState,
    applyOfferState: ApplyState,
    offerInputModel: OfferInputModel?,
    onDeleteOfferClicked: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; the code field registers it, and
    // the phone field's done action uses it to move focus to the code field.
    val focusRequester = remember { FocusRequester() }
    // Used by the code field's done action to drop focus after the last input, which typically
    // hides the keyboard.
    val focusManager = LocalFocusManager.current
    // Remembered so FormState keeps its data across recompositions; FormComponent receives it
    // through a lambda, and the button later calls validateAll on it.
    val formState = remember { FormState() }

    // The branches are checked in order, so a loading apply request disables input even when both
    // values are filled. For example, a filled phone with an empty code and no loading gives
    // Disabled.
    val buttonState = when {
        applyOfferState is ApplyState.Loading -> PrimaryButtonState.Loading
        // This only checks that both values are non-empty; format rules are applied later by
        // validateAll when the button is clicked.
        offerUniPalValidationState.unipalPhoneNumber.isNotEmpty() && offerUniPalValidationState.unipalCode.isNotEmpty() -> PrimaryButtonState.Idle
        else -> {
            // Disable
            PrimaryButtonState.Disabled
        }
    }

    // A null offerInputModel or offerUIModel yields null here, so the banner is shown only when a
    // selected model's id matches this offer.
    val selectedOfferId = offerInputModel?.offerUIModel?.id
    if (selectedOfferId == offer.id) {
        // The offer is already applied: show it as a removable card
        DeleteOfferBannerComponent(
            offer.getFullTitle(),
            BannerStyle.Card,
            onDeleteOfferClicked,
            PaddingValues(0.dp),
        )
    } else {
        // region Message
        Text(
            text = stringResource(ResourceIds.unipal_offer_message),
            style = CustomTextStyle.mediumRegular.copy(
                color = descriptionColor
            )
        )
        AppSpacer(16.dp)
        // endregion

        // region Phone Number
        // The phone number and code fields are always laid out left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both fields are turned off while the apply request is loading. The phone field
                // reports its country code and number separately, and they are stored joined: code
                // "+971" with number "501234567" becomes "+971501234567". The phone field requires
                // a value and a valid number, and the code field has no validators.
                FormComponent(
                    state = { formState },
                    fields = {
                        listOf(
                            PhoneNumberFormFieldComponent(
                                key = "unipal_offer_phone_number",
                                initialPhoneNumber = offerUniPalValidationState.unipalPhoneNumber,
                                validators = listOf(
                                    requiredValidator(),
                                    phoneNumberValidator()
                                ),
                                enabled = applyOfferState !is ApplyState.Loading,
                                errorMessage = if (applyOfferState is ApplyState.Error) "" else null,
                                dropDownColors = KeyboardActions(onDone = { focusRequester.requestFocus() }),
                                onPhoneNumberChanged = { code, phone, _ ->
                                    offerUniPalValidationState.updateUnipalPhoneNumber(code + phone)
                                },
                            ),
                            TextFormFieldComponent(
                                key = "unipal_offer_code",
                                focusRequester = focusRequester,
                                label = stringResource(ResourceIds.unipal_offer_code),
                                placeholder = stringResource(ResourceIds.unipal_offer_code),
                                initValue = offerUniPalValidationState.unipalCode,
                                textStyle = CustomTextStyle.mediumRegular.copy(
                                    color = descriptionColor
                                ),
                                placeHolderStyle = CustomTextStyle.placeholder.copy(
                                    color = placeholderColor,
                                    lineHeight = 16.sp
                                ),
                                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                isEnabled = applyOfferState !is ApplyState.Loading,
                                customErrorMessage = if (applyOfferState is ApplyState.Error) "" else null,
                                onValueChange = { value ->
                                    offerUniPalValidationState.updateUnipalCode(value)
                                }
                            ),
                        )
                    },
                    spacing = 8.dp,
                )
            }
        }
        // endregion

        // region Error
        Text(
            text = if (applyOfferState is ApplyState.Error) applyOfferState.error.message ?: "" else "",
            style = CustomTextStyle.sp11Regular.copy(
                color = borderColor
            ),
        )
        // The error line is always rendered, with empty text outside the Error state, so the
        // button below keeps the same position.
        AppSpacer(16.dp)
        // endregion

        // region Button
        PrimaryButtonComponent(
            onClick = {
                if (formState.validateAll()) {
                    // This is reached only when every field passes its validators. A Disabled or
                    // Loading button state is handled by PrimaryButtonComponent itself and not
                    // checked again here.
                    offerUniPalValidationState.submitForm()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            labelRes = ResourceIds.verify_offer,
            state = buttonState,
            textStyle = CustomTextStyle.button
        )
        // endregion
    }
    // Sits outside the if/else, so both the banner and the form get the same bottom gap.
    AppSpacer(16.dp)

}
