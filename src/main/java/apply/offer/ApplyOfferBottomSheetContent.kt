/*
 * Renders the apply-offer sheet from state held by the caller: title, description and expandable
 * terms, then input fields chosen by the offer's validation type until offerInputModel is set.
 * Edits go straight to the CardFormState and UnipalFormState callbacks. The Verify button calls
 * the matching form's submitForm; once an offer input is present, only Apply and Remove remain. An
 * ApplyState.Error marks every field as in error and shows its message below them.
 * ApplyState.Loading replaces the action button with a spinner.
 */
package apply.offer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.commonui.models.OfferInputModel
import app.resource.R
import app.theme.CustomTextStyle
import offer.Offer
import offer.ValidationType
import offerstates.ApplyState
import offerstates.CardFormState
import offerstates.OptionsState
import offerstates.UnipalFormState
import java.time.LocalDate

/**
 * The apply-offer sheet: the offer, the fields its validation type asks for (card BIN, last four
 * digits and expiry for BIN offers; code and phone number for UNIPAL offers), the server's refusal
 * if any, and the apply and remove actions.
 */
@Composable
fun ApplyOfferBottomSheetScreen(
    offer: Offer,
    isApplied: ApplyState,
    offerInputModel: OfferInputModel?,
    cardForm: CardFormState,
    paymentOptions: UnipalFormState,
    paymentState: OptionsState,
    onApply: () -> Unit,
    cancelOffer: () -> Unit,
    isEnabled: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        Text(text = offer.title ?: "", style = CustomTextStyle.sp18LargeBold)
        offer.description?.let { Text(text = it, style = CustomTextStyle.mediumRegular) }
        // Terms show only while expanded; the button below flips that flag through paymentState.
        if (paymentState.isTermsExpanded) {
            paymentState.termsAndConditions?.let { Text(text = it, style = CustomTextStyle.mediumRegular) }
        }
        TextButton(onClick = paymentState.toggleExpandTermsSection) {
            Text(text = stringResource(R.string.terms_and_conditions))
        }
        // Fields are shown until the offer is verified; a verified offer only waits to be applied.
        if (offerInputModel == null) {
            when (offer.validationType) {
                ValidationType.BIN -> {
                    // A BIN longer than offer.binLimit is refused keystroke by keystroke: with a
                    // limit of 6 the seventh digit is dropped, and with no limit every value is
                    // accepted.
                    OutlinedTextField(
                        value = cardForm.binNumber,
                        onValueChange = { value -> if (value.length <= (offer.binLimit ?: value.length)) cardForm.updateBinNumber(value) },
                        label = { Text(stringResource(R.string.apply_offer_card_bin)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        isError = isApplied is ApplyState.Error,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The same guard with a fixed length of four.
                    OutlinedTextField(
                        value = cardForm.last4Digits,
                        onValueChange = { value -> if (value.length <= 4) cardForm.updateLast4Digits(value) },
                        label = { Text(stringResource(R.string.apply_offer_last_four_digits)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        isError = isApplied is ApplyState.Error,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The expiry is typed as MM/YY and kept as the first day of that month.
                    var expiryText by remember {
                        // remember has no key, so this text is built from cardForm.expiryDate only
                        // on first composition; month 3 with a year ending in 31 shows as 03/31.
                        mutableStateOf(cardForm.expiryDate?.let { "%02d/%02d".format(it.monthValue, it.year % 100) } ?: "")
                    }
                    // Every keystroke is kept as typed, but the form is updated only when four
                    // digits give a month from 1 to 12. Typing 03/31 gives digits 0331, so month 3
                    // and year 31. Input like 13/31 or 3/31 leaves the stored expiry unchanged.
                    OutlinedTextField(
                        value = expiryText,
                        onValueChange = { value ->
                            expiryText = value
                            val digits = value.filter(Char::isDigit)
                            val month = digits.take(2).toIntOrNull()
                            val year = digits.drop(2).take(2).toIntOrNull()
                            if (digits.length == 4 && month != null && year != null && month in 1..12) {
                                // Two-digit years map to 2000 through 2099; 31 becomes 2031, on
                                // day 1 of the month.
                                cardForm.updateExpirationDate(LocalDate.of(2000 + year, month, 1))
                            }
                        },
                        label = { Text(stringResource(R.string.expiry_date)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        isError = isApplied is ApplyState.Error,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // Unipal fields pass edits straight through, with no length limit applied here.
                ValidationType.UNIPAL -> {
                    OutlinedTextField(
                        value = paymentOptions.unipalCode,
                        onValueChange = paymentOptions.updateUnipalCode,
                        label = { Text(stringResource(R.string.unipal_offer_code)) },
                        isError = isApplied is ApplyState.Error,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = paymentOptions.unipalPhoneNumber,
                        onValueChange = paymentOptions.updateUnipalPhoneNumber,
                        label = { Text(stringResource(R.string.phone_number)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        isError = isApplied is ApplyState.Error,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                else -> {}
            }
        }
        // isApplied is smart-cast here; a null error message shows as empty text.
        if (isApplied is ApplyState.Error) {
            Text(text = isApplied.error.message ?: "", style = CustomTextStyle.mediumRegular)
        }
        when {
            // Branch order matters: Loading is checked first, so neither Verify nor Apply shows
            // while a request runs.
            isApplied is ApplyState.Loading -> CircularProgressIndicator()
            // Other validation types show no fields and go straight to Apply, as does any offer
            // once offerInputModel is set.
            offerInputModel == null && (offer.validationType == ValidationType.BIN || offer.validationType == ValidationType.UNIPAL) -> {
                // The type was checked above, so anything but BIN here is UNIPAL.
                val submit = if (offer.validationType == ValidationType.BIN) cardForm.submitForm else paymentOptions.submitForm
                Button(onClick = submit, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.verify))
                }
            }
            else -> {
                // isEnabled gates only this button; Verify and Remove ignore it.
                Button(onClick = onApply, enabled = isEnabled, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.apply_offer_button))
                }
            }
        }
        // Remove is shown in every state, including Loading.
        TextButton(onClick = cancelOffer, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.apply_offer_remove))
        }
    }
}
