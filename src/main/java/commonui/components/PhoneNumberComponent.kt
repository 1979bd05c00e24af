/*
 * A phone number text field that splits an initial number into a country code, shown as leading
 * text, and a national part the user edits. Each edit keeps only digits, saves them, and reports
 * the country code, the digits and the region code that PhoneNumberHelper finds for the joined
 * number.
 */
package commonui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.selmeto.commonui.core.utils.PhoneNumberHelper

/** The country code a number without one is given. */
private const val DEFAULT_COUNTRY_CODE = "+966"

/**
 * Phone number field: the country code in front, the national number typed after it. Each edit
 * reports (country code, national number, region code).
 */
@Composable
fun PhoneNumberComponent(
    modifier: Modifier = Modifier,
    onPhoneChanged: (String, String, String) -> Unit,
    isError: Boolean = false,
    errorMessage: String? = null,
    enabled: Boolean = true,
    initialPhoneNumber: String = "",
    bottomSheetOverride: (@Composable ColumnScope.() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    dropDownColors: KeyboardActions? = null,
    outlinedTextFieldStyle: KeyboardOptions = KeyboardOptions.Default,
    loaderColor: Color = Color.Unspecified,
    leadingIconOverride: @Composable (() -> Unit)? = null,
) {
    // Recomputed on each recomposition from initialPhoneNumber. The helper's code gets a leading
    // plus, and an empty result falls back to +966.
    val countryCode = PhoneNumberHelper.getCountryCode(initialPhoneNumber)
        .takeIf { it.isNotEmpty() }?.let { "+$it" } ?: DEFAULT_COUNTRY_CODE
    // rememberSaveable keeps the national part across recreation, and its initializer runs only
    // the first time. removePrefix strips the code only when the number starts with it, so
    // +966501234567 becomes 501234567.
    var phone by rememberSaveable { mutableStateOf(initialPhoneNumber.removePrefix(countryCode)) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // leadingIconOverride replaces the country-code text, and dropDownColors, when given, is
        // used as the keyboard actions. Input is filtered to digits before it is stored and
        // reported, so "50 12-34" becomes 501234.
        TextFieldComponent(
            modifier = modifier.fillMaxWidth(),
            focusRequester = focusRequester,
            value = phone,
            placeholder = "",
            leadingIcon = leadingIconOverride ?: { Text(countryCode) },
            keyboardOptions = outlinedTextFieldStyle,
            keyboardActions = dropDownColors ?: KeyboardActions.Default,
            isEnabled = enabled,
            isError = isError,
            errorTextEnabled = errorMessage == null,
            errorColorEnabled = true,
            errorText = errorMessage ?: "",
            onValueChange = { value ->
                phone = value.filter { it.isDigit() }
                onPhoneChanged(countryCode, phone, PhoneNumberHelper.getRegionCode(countryCode + phone))
            }
        )
    }
}
