/*
 * Composable factories that build FormValidator instances, using the caller's message when given
 * and otherwise a localized string resource. Because stringResource is composable, these can be
 * called only during composition, and each call builds a new validator.
 */
package commonui.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import commonui.R

/**
 * The card holder name uses the letters-and-spaces check of UserNameValidator, not the
 * trim-and-length check that userNameValidator uses.
 */
@Composable
fun creditCardHolderNameValidator(message: String? = null) =
    FormValidator.UserNameValidator(message ?: stringResource(id = R.string.error_card_holder_name))

@Composable
fun emailValidator(message: String? = null) =
    FormValidator.EmailValidator(message ?: stringResource(id = R.string.error_invalid_email))

@Composable
fun lengthValidator(message: String? = null, min: Int, max: Int) =
    FormValidator.LengthRangeValidator(message ?: stringResource(id = R.string.error_invalid_length), min, max)

@Composable
fun numberValidator(message: String? = null) =
    FormValidator.NumberValidator(message ?: stringResource(id = R.string.error_invalid_number))

@Composable
fun phoneNumberValidator(message: String? = null) =
    FormValidator.PhoneValidator(message ?: stringResource(id = R.string.error_invalid_phone_number))

@Composable
fun requiredDateValidator(message: String? = null) =
    FormValidator.RequiredDateValidator(message ?: stringResource(id = R.string.error_required_field))

@Composable
fun requiredValidator(message: String? = null) =
    FormValidator.NotBlankValidator(message ?: stringResource(id = R.string.error_required_field))

/**
 * A null minAmount or maxAmount falls back to 1 or 1000, both in the message arguments and in the
 * range. For example, min null and max 500 give the range 1..500 and a message built from 1 and
 * 500.
 */
@Composable
fun topUpAmountValidator(
    message: String? = null,
    maxAmount: Int?,
    minAmount: Int?
) = FormValidator.TopUpAmountValidator(
    message ?: stringResource(id = R.string.error_top_up_amount_range, minAmount ?: 1, maxAmount ?: 1000),
    maxAmount ?: 1000,
    minAmount ?: 1
)

@Composable
fun extendedPhoneNumberValidator(message: String? = null) =
    FormValidator.ExtendedPhoneValidator(message ?: stringResource(id = R.string.error_invalid_phone_number))

/**
 * Only the trimmed length of 2 to 50 is checked here; any characters are allowed.
 */
@Composable
fun userNameValidator(message: String? = null) =
    FormValidator.NameLengthValidator(message ?: stringResource(id = R.string.error_invalid_user_name))
