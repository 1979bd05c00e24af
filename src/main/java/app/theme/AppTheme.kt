/*
 * Wraps composable content in a MaterialTheme. Its colors follow the darkTheme flag, which
 * defaults to the system setting, and its typography and shapes are typographyDefaults and the
 * top-level shapes. The AppTheme object shares the function's name and hands out CustomTextStyle
 * styles, so it must be read during composition.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

private val lightColors=lightColors(
    primary=ThemeColors.getOutlineColor(),
    primaryVariant =ThemeColors.getChipColor(),
    secondary=ThemeColors.getIndicatorColor(),
    secondaryVariant= ThemeColors.getPrimaryColor()
)
/**
 * Only onSurface is added to the light set; every slot not given falls back to Material's dark
 * defaults.
 */
private val darkColors=darkColors(
    primary=ThemeColors.getOutlineColor(),
    primaryVariant =ThemeColors.getChipColor(),
    secondary=ThemeColors.getIndicatorColor(),
    secondaryVariant= ThemeColors.getPrimaryColor(),
    onSurface = ThemeColors.getSurfaceColor()
)
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val pluralColor = if (darkTheme) darkColors else lightColors

    MaterialTheme(
        /* you can pass in the light/dark color here! */
        colors = pluralColor,
        typography = typographyDefaults,
        shapes = shapes,
        content = content,
    )
}

/**
 * Text styles read through AppTheme.textStyle.
 */
object AppTheme {
    val textStyle: TextStyle
        @Composable get() = CustomTextStyle.getMediumRegular()
    val labelStyle: TextStyle
        @Composable get() = CustomTextStyle.getSmallBold()
}
