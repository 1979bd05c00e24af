/*
 * Draws a themed button whose colors, border, clickability and inner content follow a
 * PrimaryButtonState and a PrimaryButtonComponentStyle. ButtonComponent, TextButtonComponent and
 * the string-resource overload each fix some parameters and pass everything on to the String-based
 * PrimaryButtonComponent, which does the real work. That function asks the style for content
 * color, button colors and border from the chosen color and state. It then builds a state-filtered
 * click handler and picks the inner content by state.
 */
package commonui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import app.theme.ThemeDimens

/**
 * Forwards with the Filled style and the theme's primary color, so text style, loading color and
 * height keep the downstream defaults.
 */
@Composable
fun ButtonComponent(
    modifier: Modifier = Modifier,
    state: PrimaryButtonState = PrimaryButtonState.Idle,
    @StringRes labelRes: Int,
    content: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) {
    PrimaryButtonComponent(
        labelRes = labelRes,
        onClick = onClick,
        modifier = modifier,
        color =  MaterialTheme.colors.primary,
        style = PrimaryButtonComponentStyle.Filled,
        state = state, content = content
    )
}

@Composable
fun PrimaryButtonComponent(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color =  MaterialTheme.colors.primary,
    style: PrimaryButtonComponentStyle = PrimaryButtonComponentStyle.Filled,
    state: PrimaryButtonState = PrimaryButtonState.Idle,
    textStyle: TextStyle = CustomTextStyle.getLargeBold(),
    loadingColor: Color = Color.White,
    height: Dp = ThemeDimens.getAppBarHeight(),
    clickableWhenDisabled: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) {
    val contentColor = style.getContentColor(color, state)
    val buttonColors = style.getButtonColors(color, state)
    val border = style.getButtonBorder(color, state)

    val shape = MaterialTheme.shapes.medium

    // The button is enabled unless the state is disabled, and clickableWhenDisabled overrides
    // that. The lambda below still filters by state, so a state that is neither idle nor disabled
    // reaches the button as enabled but never calls onClick.
    val clickEnabled = !state.isDisabled || clickableWhenDisabled

    // Clicks only go through when idle, or when disabled and clicks on a disabled button are allowed
    val onClickAction = remember(state, clickableWhenDisabled, onClick) {
        {
            // The remember keys rebuild this lambda whenever state, the flag or onClick changes,
            // so it never checks an old state or calls an old callback.
            if (state.isIdle || (state.isDisabled && clickableWhenDisabled)) {
                onClick.invoke()
            }
        }
    }

    DebouncedButton(
        modifier = modifier.height(height),
        onClick = onClickAction,
        enabled = clickEnabled,
        shape = shape,
        elevation = null,
        colors = buttonColors,
        border = border
    ) {
        // Idle and Disabled both show the label row, Loading shows a 28 dp indicator in
        // loadingColor, and any other state leaves the button empty.
        when (state) {
            PrimaryButtonState.Idle,
            PrimaryButtonState.Disabled -> Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Optional leading content, such as an icon, is placed before the label with a 12
                // dp gap. Without content, the label is centred alone.
                if (content != null) {
                    content()

                    Spacer(12.dp)
                }

                Text(
                    text = text,
                    color = contentColor,
                    style = textStyle
                )
            }

            PrimaryButtonState.Loading -> LoadingIndicator(28.dp, color = loadingColor)
            else -> {}
        }
    }
}

/**
 * Resolves the label from resources and forwards it. clickableWhenDisabled is not passed on, so it
 * keeps its false default and a disabled button here can never be clicked.
 */
@Composable
fun PrimaryButtonComponent(
    @StringRes labelRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color =  MaterialTheme.colors.primary,
    style: PrimaryButtonComponentStyle = PrimaryButtonComponentStyle.Filled,
    state: PrimaryButtonState = PrimaryButtonState.Idle,
    textStyle: TextStyle = CustomTextStyle.getLargeBold(),
    loadingColor: Color = Color.White,
    height: Dp = ThemeDimens.getAppBarHeight(),
    content: (@Composable () -> Unit)? = null,
) {
    PrimaryButtonComponent(
        text = stringResource(labelRes),
        onClick = onClick,
        modifier = modifier,
        color = color,
        style = style,
        state = state,
        textStyle = textStyle,
        loadingColor = loadingColor,
        height = height,
        content = content
    )
}

/**
 * Uses the Text style with the divider color and the outline color for the loading indicator,
 * while text style and height keep the downstream defaults.
 */
@Composable
fun TextButtonComponent(
    modifier: Modifier = Modifier,
    state: PrimaryButtonState = PrimaryButtonState.Idle,
    @StringRes labelRes: Int,
    onClick: () -> Unit,

    color: Color = ThemeColors.getDividerColor(),
    loadingColor: Color = ThemeColors.getOutlineColor()
) {
    PrimaryButtonComponent(
        labelRes = labelRes,
        onClick = onClick,
        modifier = modifier,
        color = color,
        style = PrimaryButtonComponentStyle.Text,
        state = state,
        loadingColor = loadingColor
    )
}
