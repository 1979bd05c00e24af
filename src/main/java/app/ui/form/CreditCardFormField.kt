package app.ui.form

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import commonui.components.TextFieldComponent
import com.selmeto.commonui.core.utils.InputValidator
import commonui.form.FormField

/**
 * Typed input is stored as bare digits. Grouping is applied only on display, by the visual
 * transformation.
 */
class CreditCardFormField(
    key: String,
    private val modifier: Modifier = Modifier,
    private val focusRequester: FocusRequester? = null,
    private val label: String = "",
    private val placeholder: String = "",
    private val placeHolderStyle: TextStyle? = null,
    private val textStyle: TextStyle? = null,
    initValue: String,
    private val trailingIcon: (@Composable () -> Unit)? = null,
    private val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    private val keyboardActions: KeyboardActions = KeyboardActions.Default,
    private val isEnabled: Boolean = true,
    private val maxLines: Int = 1,
    private val singleLine: Boolean = true,
    defaultValidationErrorMessage: String? = null,
    validators: List<InputValidator<String>> = emptyList(),
    private val maxCardNumberLength: Int = 16,
    val onValueChange: (String) -> Unit = {},
) : FormField<String>(key, initValue, validators, defaultValidationErrorMessage) {

    override fun isRequired(): Boolean = !getValue()?.trim().isNullOrEmpty()
    private val initialText: String = initValue

    @Composable
    override fun Content() {
        TextFieldComponent(
            modifier = modifier,
            focusRequester = focusRequester,
            value = getValue(),
            hint = label,
            placeholder = placeholder,
            hintStyle = placeHolderStyle,
            textStyle = textStyle,
            trailingIcon = trailingIcon,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = if (isEnabled) visualTransformation else VisualTransformation.None,
            isEnabled = isEnabled,
            maxLine = maxLines,
            singleLine = singleLine,
            isError = hasError(),
            errorText = getErrorMessage() ?: "",
            onValueChange = {
                // Accept only digits, up to the maximum card number length
                if(isNumeric(it) && it.length <= maxCardNumberLength) {
                    // The old error is cleared on every accepted edit, before the new value is
                    // stored and reported.
                    clearError()
                    setValue(it)
                    onValueChange(it)
                }
            }
        )
    }
}
