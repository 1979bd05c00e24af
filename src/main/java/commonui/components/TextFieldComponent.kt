/*
 * Wraps Material's OutlinedTextField with theme colors and styles, a label that switches between
 * hint and placeholder text, an optional error icon and optional error text below the field. Focus
 * is kept in saved state through a wrapping focus callback, and that state together with the value
 * decides which label text is drawn. A read-only field with a click handler is drawn disabled so
 * taps reach a ripple-free clickable modifier. The disabled colors are therefore chosen to keep
 * such fields looking active and to carry the error border.
 */
package commonui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens

/**
 * Every parameter has a default. A null value is shown as an empty string, and textStyle and
 * hintStyle replace the built-in styles entirely.
 */
@Composable
fun TextFieldComponent(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    value: String? = null,
    placeholder: String = "",
    hint: String = "",
    hintStyle: TextStyle? = null,
    hintOnly: Boolean = false,
    textStyle: TextStyle? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.small,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    maxLine: Int = 1,
    singleLine: Boolean = true,
    isEmphasisEnabled: Boolean = false,
    isError: Boolean = false,
    trailingIconEnabled: Boolean = false,
    errorTextEnabled: Boolean = false,
    errorColorEnabled: Boolean = false,
    errorText: String = "",
    onFocusChanged: ((FocusState) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    errorModifier: Modifier = Modifier,
) {
    // Saved across recreation and written only by onFocusChangedInternal. The label reads it to
    // choose between hint and placeholder, so a field that loses focus while empty shows its hint
    // again.
    var focused by rememberSaveable { mutableStateOf(false) }

    // Used only as disabledBorderColor. Material draws a disabled field with its disabled border
    // even when isError is set, so a picker-style field shows the error border only through this
    // value. With isError and errorColorEnabled both true it is borderColor; any other mix gives
    // disabledColor.
    val borderColor = if (errorColorEnabled && isError) {
        ThemeColors.borderColor
    } else {
        ThemeColors.disabledColor
    }

    // Branch order sets precedence. When trailingIconEnabled is true, every trailing icon is
    // removed, the error icon included. Otherwise a caller icon wins, and TextfieldIcon_Error is
    // used only when isError is true and no icon was passed.
    val trailingIconValue: (@Composable () -> Unit)? = when {
        trailingIconEnabled -> null
        trailingIcon == null && isError -> {
            { TextfieldIcon_Error() }
        }

        else -> trailingIcon
    }

    // isEmphasisEnabled keeps the active text color on a field whose isEnabled is false. A caller
    // textStyle skips this choice entirely, so its own color is used.
    val textStyleValue = textStyle ?: CustomTextStyle.largeRegular.copy(
        color = if (isEnabled || isEmphasisEnabled) {
            ThemeColors.dividerColor
        } else {
            ThemeColors.disabledColor
        }
    )

    // The disabled slots matter because picker fields are passed enabled = false. The disabled
    // trailing icon color follows the same isEnabled-or-isEmphasisEnabled rule as the text, so
    // such a field keeps an active-looking icon.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        disabledTextColor = ThemeColors.disabledColor,
        backgroundColor = MaterialTheme.colors.onSurface,
        disabledBorderColor = borderColor,
        errorBorderColor = ThemeColors.borderColor,
        trailingIconColor = ThemeColors.dividerColor,
        disabledTrailingIconColor = if (isEnabled || isEmphasisEnabled) {
            ThemeColors.dividerColor
        } else {
            ThemeColors.disabledColor
        }
    )

    // Records focus for the label before forwarding the state to the caller's callback, which may
    // be null.
    val onFocusChangedInternal: (FocusState) -> Unit = { state ->
        focused = state.isFocused
        onFocusChanged?.invoke(state)
    }

    Column {
        // Modifier order matters here. Padding comes before clickable, so the tap area excludes
        // the vertical padding. The clickable has no indication, so taps show no ripple.
        OutlinedTextField(
            value = value.orEmpty(),
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = ThemeDimens.appBarHeight)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // With no onClick the clickable stays in place and taps do nothing.
                    onClick?.invoke()
                }
                .onFocusChanged(onFocusChangedInternal)
                .focusRequester(focusRequester ?: FocusRequester()),
            // A read-only field with a click is a picker: its text field is disabled so that the
            // tap reaches the clickable above instead of the field's own pointer input.
            enabled = isEnabled && !(isReadOnly && onClick != null),
            readOnly = isReadOnly,
            textStyle = textStyleValue,
            label = {
                if (hintOnly.not()) {
                    // A null value counts as empty, matching the empty string shown in the field.
                    val isFieldEmpty = value?.isEmpty() ?: true
                    // An empty, unfocused field shows the hint; otherwise the placeholder is shown as a small label
                    if (isFieldEmpty && !focused) {
                        Text(
                            text = hint,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLine,
                            style = hintStyle ?: CustomTextStyle.largeRegular.copy(
                                color = ThemeColors.descriptionColor
                            )
                        )
                    } else {
                        Text(
                            text = placeholder,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLine,
                            style = CustomTextStyle.sp12Regular.copy(color = ThemeColors.descriptionColor)
                        )
                    }
                }
            },
            placeholder = {
                if (hintOnly) { // Check if hint should be used as placeholder
                    // With hintOnly the label slot stays blank, and the hint is drawn here using
                    // the same style rule as the label version.
                    Text(
                        text = hint,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLine,
                        style = hintStyle ?: CustomTextStyle.largeRegular.copy(
                            color = ThemeColors.descriptionColor
                        )
                    )
                }
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIconValue,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLine,
            shape = shape,
            colors = colors
        )

        // The error text is drawn under the field when isError is true and errorTextEnabled is
        // false. errorModifier and errorText are passed only to it, and the value of this when is
        // discarded.
        when {
            isError && errorTextEnabled.not() -> ErrorTextComponent(errorModifier, errorText)
            else -> null
        }
    }
}
