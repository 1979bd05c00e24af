/*
 * Maps each of three button styles to a border, a ButtonColors and a content color, from a base
 * color and a PrimaryButtonState. Only the Disabled state changes the result, so Idle and Loading
 * look the same. Outlined has a 1dp border in the base color, and the shadow color when disabled.
 * Filled fills with the base color and white content. Text has no border and a transparent
 * background.
 */
package commonui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

enum class PrimaryButtonComponentStyle {
    Outlined,
    Filled,
    Text;

    @Composable
    fun getButtonBorder(color: Color, primaryButtonState: PrimaryButtonState) =
        when (this) {
            // BorderStroke has no enabled or disabled pair, so the border color is picked from
            // state here.
            Outlined ->
                BorderStroke(
                    width = 1.dp,
                    color = if (primaryButtonState.isDisabled
                    ) ThemeColors.getShadowColor() else color
                )

            Filled, Text -> null
        }

    @Composable
    fun getButtonColors(color: Color, primaryButtonState: PrimaryButtonState): ButtonColors = when (this) {
        Outlined -> ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = color,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = ThemeColors.getShadowColor()
        )

        // The background is picked from state and also given as disabledBackgroundColor, so
        // Disabled looks greyed even if the Button itself is left enabled.
        Filled -> ButtonDefaults.buttonColors(
            backgroundColor = if (primaryButtonState.isDisabled)
                ThemeColors.disabledColorOf(MaterialTheme.colors)
            else color,
            contentColor = Color.White,
            disabledBackgroundColor = ThemeColors.disabledColorOf(MaterialTheme.colors),
            disabledContentColor = Color.White
        )

        Text -> ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = color,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = ThemeColors.disabledColorOf(MaterialTheme.colors)
        )
    }

    /**
     * Gives the same content colors as getButtonColors, but picked from state rather than from the
     * Button's enabled flag.
     */
    @Composable
    fun getContentColor(color: Color, primaryButtonState: PrimaryButtonState) = when (this) {
        Text -> if (primaryButtonState.isDisabled)
            ThemeColors.disabledColorOf(MaterialTheme.colors)
        else color
        // Filled content is white in every state, matching both of its content colors above.
        Filled -> Color.White
        Outlined -> if (primaryButtonState.isDisabled) ThemeColors.getShadowColor() else color
    }
}
