/*
 * Wraps a text input in a form field that holds a String value, keeps validation state and draws
 * its own input with Compose. Content() builds the input from the constructor settings. Each edit
 * clears the current error, passes through an optional validateValueFirst gate, and only then is
 * stored with setValue and forwarded to onValueChange.
 */
package commonui.form

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import com.selmeto.commonui.core.utils.InputValidator
import commonui.components.TextFieldComponent

class TextFormFieldComponent(
    key: String,
    private val modifier: Modifier = Modifier,
    private val focusRequester: FocusRequester? = null,
    private val label: String = "",
    private val placeholder: String = "",
    private val placeHolderStyle: TextStyle? = null,
    private val textStyle: TextStyle? = null,
    private val initValue: String,
    private val leadingIcon: @Composable (() -> Unit)? = null,
    private val trailingIcon: @Composable (() -> Unit)? = null,
    private val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    private val keyboardActions: KeyboardActions = KeyboardActions.Default,
    private val visualTransformation: VisualTransformation = VisualTransformation.None,
    private val isEnabled: Boolean = true,
    private val readOnly: Boolean = false,
    private val isClickable: Boolean = false,
    private val maxLines: Int = 1,
    private val singleLine: Boolean = true,
    defaultValidationErrorMessage: String? = null,
    validators: List<InputValidator<String>> = emptyList(),
    private val onClick: (() -> Unit)? = null,
    val validateValueFirst: ((String) -> Boolean)? = null,
    private val customErrorMessage: String? = null,
    val onValueChange: (String) -> Unit = {},
) : FormField<String>(
    key = key,
    initValue = initValue,
    validators = validators,
    defaultValidationErrorMessage = defaultValidationErrorMessage
) {
    // True only when the value holds at least one non-whitespace character: "  " trims to "" and
    // gives false, and a null value also gives false.
    override fun isRequired(): Boolean =
        getValue()?.trim()?.isNotEmpty() ?: false

    @Composable
    override fun Content() {
        // The error state is on when customErrorMessage is set or hasError() reports one.
        // customErrorMessage also takes precedence over getErrorMessage() as the shown text, and
        // with neither set the text is empty.
        TextFieldComponent(
            modifier = modifier,
            value = getValue(),
            hint = label,
            focusRequester = focusRequester,
            placeholder = placeholder,
            hintStyle = placeHolderStyle,
            textStyle = textStyle,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            isEnabled = isEnabled,
            isReadOnly = readOnly,
            isEmphasisEnabled = isClickable,
            maxLine = maxLines,
            singleLine = singleLine,
            isError = customErrorMessage != null || hasError(),
            errorText = customErrorMessage ?: getErrorMessage().orEmpty(),
            onClick = onClick,
            onValueChange = { input ->
                clearError()
                validateValueFirst
                    ?.let {
                        // clearError() has already run, so rejected input still removes the shown
                        // error. It neither changes the value nor reaches onValueChange. For
                        // example, a digits-only gate turns "12a" into a no-op apart from clearing
                        // the error.
                        if (it(input)) {
                            // setValue runs before onValueChange, so the field's stored value is
                            // updated before the caller's callback sees the input.
                            setValue(input)
                            onValueChange(input)
                        }
                    } ?: run {
                    // With no validateValueFirst gate, every edit is stored and forwarded
                    // unchanged.
                    setValue(input)
                    onValueChange(input)
                }
            }
        )
    }
}
