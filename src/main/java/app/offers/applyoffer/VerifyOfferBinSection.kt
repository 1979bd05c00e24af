/*
 * Renders the verification step for applying an offer. If the offer input's UI model already
 * carries this offer's id, only a banner with a delete action is shown. Otherwise the user enters
 * the card's leading BIN digits, its last four digits and an expiry month and year, each stored
 * through CardFormState's update methods. The Verify button's look is derived on every composition
 * from those stored values and from ApplyState, and tapping it runs the form validators before
 * calling submitForm.
 */
package app.offers.applyoffer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ext.getFullTitle
import app.commonui.models.OfferInputModel
import offerstates.ApplyState
import offerstates.CardFormState
import presentation.components.BannerStyle
import presentation.components.DeleteOfferBannerComponent
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.DescriptionColor
import app.theme.DividerColor
import app.theme.WarningColor
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonComponent
import commonui.components.PrimaryButtonState
import commonui.components.TextFieldComponent
import commonui.components.VerticalSpacer
import commonui.form.FormComponent
import commonui.form.FormState
import commonui.form.FormValidator
import commonui.form.MonthYearPickerFormFieldComponent
import commonui.form.requiredDateValidator
import java.time.LocalDate
import java.time.LocalDateTime
import offer.Offer

/**
 * Shows the applied offer banner, or the card BIN, four-digit code and expiry date inputs
 * needed to verify the offer.
 */
@Composable
fun VerifyOfferBINSection(
    offer: Offer,
    offerBinValidationState: CardFormState,
    applyOfferState: ApplyState,
    offerInputModel: OfferInputModel?,
    onDeleteOfferClicked: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached to the last-digits
    // field and the BIN field calls it to move focus there.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    val binLimit = offer.binLimit
    val uiModel = offerInputModel?.offerUIModel

    val isSubmitting = applyOfferState is ApplyState.Loading
    // When offerInputModel or its UI model is null, the left side is null, so the entry form is
    // shown for any offer with a non-null id.
    val isAlreadyApplied = uiModel?.id == offer.id

    // Shared by FormComponent and the Verify button's onClick, so validateAll checks the expiry
    // field's validators.
    val formState = FormState()

    // A null binLimit is compared against -1, which no length can equal, so the BIN never counts
    // as valid and the button stays Disabled. With binLimit 6, "123456" is valid and "12345" is
    // not.
    val isBinValid = offerBinValidationState.binNumber.length == (binLimit ?: -1)
    val isPinValid = offerBinValidationState.last4Digits.length == 4
    val isDateValid = offerBinValidationState.expiryDate != null

    // Loading is checked first, so a running submission shows Loading even while a field is
    // incomplete.
    val primaryButtonState =
        when {
            isSubmitting -> PrimaryButtonState.Loading
            !isBinValid || !isPinValid || !isDateValid -> PrimaryButtonState.Disabled
            else -> PrimaryButtonState.Idle
        }

    if (isAlreadyApplied) {
        DeleteOfferBannerComponent(offer.getFullTitle(), BannerStyle.Card, onDeleteOfferClicked, PaddingValues(0.dp))
    } else {
        // A null binLimit is formatted as 0 in the description.
        Text(text = stringResource(R.string.verify_offer_bin_description, offer.binLimit ?: 0), style = CustomTextStyle.mediumRegular.copy(color = DescriptionColor))
        VerticalSpacer(16.dp)

        // Forcing left-to-right keeps the BIN, the mask and the last digits in card order even
        // under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        val binLabel = stringResource(R.string.card_number_label)
                        val placeholder = binPlaceholder(offer.binLimit)

                        TextFieldComponent(
                            value = offerBinValidationState.binNumber,
                            onValueChange = { value ->
                                if (value.length <= (binLimit ?: Int.MAX_VALUE)) {
                                    offerBinValidationState.updateBinNumber(value)
                                    // Focus jumps to the last-digits field only when the length
                                    // equals binLimit exactly, so a null limit never moves it.
                                    if (binLimit != null && value.length == binLimit) {
                                        focusRequester.requestFocus()
                                    }
                                }
                            },
                            hint = binLabel,
                            placeholder = placeholder,
                            textStyle = CustomTextStyle.mediumRegular.copy(color = DescriptionColor),
                            hintStyle = CustomTextStyle.smallRegular.copy(color = DividerColor, lineHeight = 16.sp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onDone = { focusRequester.requestFocus() }),
                            isEnabled = applyOfferState !is ApplyState.Loading,
                            isError = applyOfferState is ApplyState.Error,
                            singleLine = true,
                        )
                    }
                    HorizontalSpacer(2.dp)
                    // Masked middle digits of the card number
                    Box(Modifier.padding(top = 8.dp).padding(horizontal = 8.dp)) {
                        // Six asterisks are shown whatever binLimit is.
                        Text(
                            text = "******",
                            style = CustomTextStyle.mediumRegular.copy(
                                color = DescriptionColor
                            )
                        )
                    }
                    HorizontalSpacer(2.dp)
                    Box(Modifier.weight(1f)) {
                        val code = stringResource(R.string.card_last_digits_placeholder)
                        TextFieldComponent(
                            focusRequester = focusRequester,
                            value = offerBinValidationState.last4Digits,
                            onValueChange = { value ->
                                if (value.length <= 4) offerBinValidationState.updateLast4Digits(value)
                                if (value.length == 4) {
                                    // Runs after the stored value reaches four digits; a fifth
                                    // character is neither stored nor triggers this, because both
                                    // checks use the incoming length.
                                    focusManager.clearFocus()
                                }
                            },
                            placeholder = code,
                            textStyle = CustomTextStyle.mediumRegular.copy(color = DescriptionColor),
                            hintStyle = CustomTextStyle.smallRegular.copy(color = DividerColor, lineHeight = 16.sp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            isEnabled = applyOfferState !is ApplyState.Loading,
                            isError = applyOfferState is ApplyState.Error,
                            singleLine = true,
                        )
                    }
                }
                VerticalSpacer(16.dp)
                // The picked date goes to CardFormState through updateExpirationDate, while
                // requiredDateValidator is what formState.validateAll later enforces. The picker
                // offers the current year through twenty years later.
                FormComponent(
                    state = { formState },
                    fields = {
                        listOf(
                            MonthYearPickerFormFieldComponent(
                                key = "apply_offer_date_form_field",
                                selectedDate = offerBinValidationState.expiryDate,
                                validators = listOf(requiredDateValidator() as FormValidator<LocalDate?>),
                                label = stringResource(R.string.expiry_date),
                                supportingText = stringResource(R.string.expiry_date),
                                minYear = LocalDateTime.now().year,
                                maxYear = LocalDateTime.now().plusYears(20).year,
                                enabled = true,
                                onDatePicked = { value ->
                                    offerBinValidationState.updateExpirationDate(value)
                                },
                            ),
                        )
                    },
                )
            }
        }
        // A null error message becomes an empty string, and the Text is still composed in every
        // non-error state too.
        val msg = if (applyOfferState is ApplyState.Error) applyOfferState.error.message ?: "" else ""
        Text(text = msg, style = CustomTextStyle.captionRegular.copy(color = WarningColor))
        VerticalSpacer(16.dp)

        PrimaryButtonComponent(
            labelRes = R.string.verify,
            onClick = {
                if (formState.validateAll()) {
                    // Runs only when every registered validator passes, so an empty expiry date
                    // stops submission here even if the button looks enabled.
                    offerBinValidationState.submitForm()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            state = primaryButtonState,
            textStyle = CustomTextStyle.buttonText,
        )
    }
    // Added after both branches, so the banner and the form end with the same spacing.
    VerticalSpacer(16.dp)
}

/**
 * Public entry point that delegates to the private mapping below.
 */
fun binPlaceholder(binLimit: Int?): String = binPlaceholderFor(binLimit)

/**
 * Only a limit of 6 gets a six-digit sample. Every other value, null included, falls to five
 * digits, so binLimit 8 still shows "12345".
 */
private fun binPlaceholderFor(binLimit: Int?): String = when (binLimit) {
    6 -> "123456"
    else -> "12345"
}
