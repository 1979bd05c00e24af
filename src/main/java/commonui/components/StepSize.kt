package commonui.components

import app.theme.ThemeDimens

enum class StepSize {
    Small, Medium, Large;

    /**
     * Small and Medium map to spacing values; Large uses the icon size.
     */
    val dimension: Float
        get() = when (this) {
            Small -> ThemeDimens.spacingSmall
            Medium -> ThemeDimens.spacingMedium
            Large -> ThemeDimens.largeIconSize
        }
}
