/*
 * Holds the app's colour palette as constant Compose Color values in a singleton. The base
 * literals come first, and aliases further down copy them, so changing one literal changes every
 * alias and accessor built from it. Of the functions that take a Colors palette, only
 * appThemeColor looks at it.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Each one is readable as a value (ThemeColors.titleColor), through its getter
 * (ThemeColors.getTitleColor()) or as a call (ThemeColors.titleColor()).
 */
object ThemeColors {

/**
 * Functions read the properties at call time, after the object is fully set up, so they may sit
 * above the declarations they return.
 */
fun primaryColor(): Color = primaryColor

fun accentColor(): Color = accentColor

fun selectedColor(): Color = selectedColor

fun shimmerColor(): Color = shimmerColor

fun overlayColor(): Color = overlayColor

fun scrimColor(): Color = scrimColor

fun linkColor(): Color = linkColor

/**
 * White on a light palette, black on a dark one.
 */
fun appThemeColor(colors: Colors): Color {
    // Only isLight is consulted, and no palette entry is returned.
    return if (colors.isLight) Color.White else Color.Black
}

/**
 * The palette is ignored, so this returns the same value as disabledColor(). The other
 * palette functions below that return a stored colour behave the same way.
 */
fun disabledColorOf(colors: Colors): Color = disabledColor

fun successColor(): Color = successColor

fun otpBackgroundColor(): Color = otpBackgroundColor

fun secondaryColor(): Color = secondaryColor

fun containerColor(): Color = containerColor

fun disabledColor(): Color = disabledColor

fun surfaceColor(): Color = surfaceColor

fun descriptionColor(): Color = descriptionColor

fun otpTextColor(): Color = otpTextColor

fun cardColor(): Color = cardColor

fun dividerColor(): Color = dividerColor

fun titleColor(): Color = titleColor

fun errorColor(): Color = errorColor

fun dividerAltColor(): Color = dividerAltColor

fun backgroundColor(): Color = backgroundColor

fun onBoardingDescriptionColor(colors: Colors): Color = descriptionColor

fun onBoardingTitleColor(colors: Colors): Color = titleColor

fun otpBackgroundColorOf(colors: Colors): Color = otpBackgroundColor

fun otpTextColorOf(colors: Colors): Color = otpTextColor

fun outlineColor(): Color = outlineColor

fun chipColor(): Color = chipColor

fun shadowColor(): Color = shadowColor

fun highlightColor(): Color = highlightColor

fun borderColor(): Color = borderColor

fun indicatorColor(): Color = indicatorColor

/**
 * Each getter is renamed on the JVM because the default name, such as getTitleColor, would clash
 * with the hand-written get-prefixed functions below. The rename is applied to every property, so
 * Java reads accessors such as titleColorValue().
 */
@get:JvmName("titleColorValue") val titleColor = Color(0xFF070708)
@get:JvmName("dividerColorValue") val dividerColor = Color(0xFF212529)
@get:JvmName("cardColorValue") val cardColor = Color(0xFF343A40)
@get:JvmName("otpTextColorValue") val otpTextColor = Color(0xFF525457)
@get:JvmName("descriptionColorValue") val descriptionColor = Color(0xFF808589)
@get:JvmName("surfaceColorValue") val surfaceColor = Color(0xFF9EA6AE)
@get:JvmName("disabledColorValue") val disabledColor = Color(0xFFBFC7CE)
@get:JvmName("containerColorValue") val containerColor = Color(0xFFDEE2E6)
@get:JvmName("secondaryColorValue") val secondaryColor = Color(0xFFE9ECEF)
@get:JvmName("otpBackgroundColorValue") val otpBackgroundColor = Color(0xFFF1F2F5)
/**
 * Colours are packed as 0xAARRGGBB for Compose's Color(Long), so the leading FF on each literal
 * means fully opaque.
 */
@get:JvmName("chipColorValue") val chipColor = Color(0xFF772583)
@get:JvmName("outlineColorValue") val outlineColor = Color(0xFF8C2C9B)
@get:JvmName("tagColorValue") val tagColor = Color(0xFFBB80C4)
@get:JvmName("shadowColorValue") val shadowColor = Color(0xFFD1AAD7)
@get:JvmName("highlightColorValue") val highlightColor = Color(0xFFF3DEF7)
@get:JvmName("primaryColorValue") val primaryColor = Color(0xFF04C3DC)
@get:JvmName("indicatorColorValue") val indicatorColor = Color(0xFF05DAF8)
@get:JvmName("accentColorValue") val accentColor = Color(0xFF5FE9FC)
@get:JvmName("iconColorValue") val iconColor = Color(0xFF9BF2FD)
@get:JvmName("selectedColorValue") val selectedColor = Color(0xFFC4F6FD)
@get:JvmName("hintColorValue") val hintColor = Color(0xFFE0004D)
@get:JvmName("placeholderColorValue") val placeholderColor = Color(0xFFFDE2EA)
@get:JvmName("errorColorValue") val errorColor = Color(0xFF004B87)
@get:JvmName("successColorValue") val successColor = Color(0xFF009A44)
@get:JvmName("warningColorValue") val warningColor = Color(0xFFD2FAE4)
@get:JvmName("linkColorValue") val linkColor = Color(0xFFFFA300)
@get:JvmName("borderColorValue") val borderColor = Color(0xFFE14851)
/**
 * This is the only literal here with alpha below FF: 0x66 is 102, and 102/255 gives 0.4 opacity.
 */
@get:JvmName("overlayColorValue") val overlayColor = Color(0x66FFFFFF)
/**
 * Light grey at 0.6 alpha.
 */
@get:JvmName("scrimColorValue") val scrimColor = Color(0xFFD4D4D4).copy(alpha = 0.6F)
@get:JvmName("dividerAltColorValue") val dividerAltColor = Color(0xFFFFE0CB)
@get:JvmName("backgroundColorValue") val backgroundColor = Color(0xFFF05E17)
/**
 * 8% alpha applied to black.
 */
@get:JvmName("shimmerColorValue") val shimmerColor = Color.Black.copy(alpha = 0.08F)
@JvmField val disabledAlpha: Float = 0.4f

    /**
     * Get-prefixed functions read the base properties, so their results follow any change to the
     * literals above.
     */
    fun getPrimaryColor(): Color = primaryColor
    fun getAccentColor(): Color = accentColor
    fun getOverlayColor(): Color = overlayColor
    fun getLinkColor(): Color = linkColor
    fun getSuccessColor(): Color = successColor
    fun getOtpBackgroundColor(): Color = otpBackgroundColor
    fun getSecondaryColor(): Color = secondaryColor
    fun getSurfaceColor(): Color = surfaceColor
    fun getDescriptionColor(): Color = descriptionColor
    fun getOtpTextColor(): Color = otpTextColor
    fun getCardColor(): Color = cardColor
    fun getDividerColor(): Color = dividerColor
    fun getTitleColor(): Color = titleColor
    fun getBackgroundColor(): Color = backgroundColor
    fun getOutlineColor(): Color = outlineColor
    fun getChipColor(): Color = chipColor
    fun getShadowColor(): Color = shadowColor
    fun getHighlightColor(): Color = highlightColor
    fun getBorderColor(): Color = borderColor
    fun getIndicatorColor(): Color = indicatorColor
    fun getPlaceholderColor(): Color = placeholderColor
    /**
     * Icon colour is offered as a plain call, with iconColorValue() as its JVM property getter.
     */
    fun iconColor(): Color = iconColor

    /** Text colours: primary text is the title colour, secondary text the description colour. */
    @get:JvmName("textPrimaryValue") val textPrimary = titleColor
    /**
     * Aliases copy the value at initialization and must stay below the property they copy;
     * declared above it, they would read the unset default instead.
     */
    @get:JvmName("textSecondaryValue") val textSecondary = descriptionColor
    fun textPrimary(): Color = textPrimary
    fun textSecondary(): Color = textSecondary
    fun getPrimaryTextColor(): Color = textPrimary
    @get:JvmName("secondaryTextColorValue") val secondaryTextColor = descriptionColor
    @get:JvmName("headingColorValue") val headingColor = titleColor
    @get:JvmName("headerColorValue") val headerColor = titleColor
    @get:JvmName("inputTextColorValue") val inputTextColor = titleColor
    @get:JvmName("contentColorValue") val contentColor = titleColor
    /**
     * Short aliases point at entries of other names, for example danger is errorColor and
     * walletColor is chipColor, so retargeting one needs only its right-hand side changed.
     */
    @get:JvmName("primaryValue") val primary = primaryColor
    @get:JvmName("dividerValue") val divider = dividerColor
    @get:JvmName("linkValue") val link = linkColor
    @get:JvmName("dangerValue") val danger = errorColor
    @get:JvmName("infoColorValue") val infoColor = primaryColor
    @get:JvmName("walletColorValue") val walletColor = chipColor
    @get:JvmName("cardBackgroundColorValue") val cardBackgroundColor = otpBackgroundColor
    /**
     * Step numbers and on-primary content use fixed white, independent of the palette literals.
     */
    fun getStepNumberColor(): Color = Color.White
    fun getStepCircleColor(): Color = primaryColor
    fun getOnPrimaryColor(): Color = Color.White
    /**
     * Map backgrounds reuse containerColor, so editing that literal restyles them too.
     */
    fun getMapBackgroundColor(): Color = containerColor
}
