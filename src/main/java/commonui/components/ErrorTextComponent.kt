/*
 * Shows an error message as Text in the 11sp regular style, replacing only its color with the
 * theme border color and keeping the rest of the style.
 */
package commonui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.CustomTextStyle
import app.theme.ThemeColors

@Composable
fun ErrorTextComponent(
    modifier: Modifier = Modifier,
    errorMessage: String,
    ) {
    Text(
        modifier = modifier,
        text = errorMessage,
        style = CustomTextStyle.getSp11Regular().copy(color = ThemeColors.getBorderColor())
    )
}
