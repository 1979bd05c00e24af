/*
 * Wraps a phone number input as a string form field. On each change the stored error is cleared,
 * the dialing code and number are joined into one value, and then the caller's callback gets the
 * code, number and language code separately. A caller-supplied errorMessage takes priority over
 * the validation message and also puts the input into error state.
 */
package commonui.form

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import app.theme.DefaultLoaderColor
import commonui.components.PhoneNumberComponent

/**
 * Generic PhoneNumber FormField component that integrates with commonui's FormField system.
 */
class PhoneNumberFormFieldComponent(
    key: String,
    private val modifier: Modifier = Modifier,
    private val initialPhoneNumber: String = "",
    private val focusRequester: FocusRequester = FocusRequester(),
    private val dropDownColors: KeyboardActions? = null,
    private val outlinedTextFieldStyle: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    validators: List<FormValidator<String>> = emptyList(),
    private val enabled: Boolean = true,
    private val bottomSheetOverride: (@Composable ColumnScope.() -> Unit)? = null,
    private val loaderColor: Color = DefaultLoaderColor,
    private val leadingIconOverride: @Composable (() -> Unit)? = null,
    private val errorMessage: String? = null,
    private val onPhoneNumberChanged: (String, String, String) -> Unit = { _, _, _ -> }
) : FormField<String>(key, initialPhoneNumber, validators) {

    @Composable
    override fun Content() {
        // For example, code "+1" and phone "5550100" are stored as "+15550100", so validators see
        // the joined string rather than the parts. Clearing the error before setValue hides an old
        // message as soon as the user edits, until validate runs again.
        PhoneNumberComponent(
            modifier = modifier,
            onPhoneChanged = { code, phone, langCode ->
                clearError()
                setValue(code + phone)
                onPhoneNumberChanged(code, phone, langCode)
            },
            isError = errorMessage != null || hasError(),
            errorMessage = errorMessage ?: getErrorMessage(),
            enabled = enabled,
            initialPhoneNumber = initialPhoneNumber,
            bottomSheetOverride = bottomSheetOverride,
            focusRequester = focusRequester,
            dropDownColors = dropDownColors,
            outlinedTextFieldStyle = outlinedTextFieldStyle,
            loaderColor = loaderColor,
            leadingIconOverride = leadingIconOverride
        )
    }

    // True once a non-empty value is set. An empty number does not count as filled.
    override fun isRequired(): Boolean = !getValue().isNullOrEmpty()
}
