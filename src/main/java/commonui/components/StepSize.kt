/*
 * Maps each of the three step sizes to a theme dimension; Large uses the large icon size instead
 * of a spacing value.
 */
package commonui.components

import androidx.compose.ui.unit.Dp
import app.theme.ThemeDimens

enum class StepSize {
    Small, Medium, Large;

    val dimension: Dp
        get() = when (this) {
            Small -> ThemeDimens.spacingSmall
            Medium -> ThemeDimens.spacingMedium
            Large -> ThemeDimens.largeIconSize
        }
}
