/*
 * Builds every text style as a new TextStyle from fontFamily, a weight, and sizes passed through
 * customScaledSp. Font padding is off, so the given lineHeight alone sets line spacing. The
 * get-prefixed functions hold the definitions, and the properties and short functions below call
 * them under other names, some adding an underline or SemiBold weight through copy. All members
 * are @Composable, so they can be read only during composition. Nothing is cached: each read
 * builds a new style.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

object CustomTextStyle{
    /**
     * At size 9 the lineHeight is 13.5, 1.5 times fontSize; the 12, 18, 20, 22 and 24 styles use
     * the same ratio.
     */
    @Composable
    fun getSp9Regular() = TextStyle(
        fontFamily =  fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(9),
        lineHeight = customScaledSp(13.5f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Size 11 takes a 16 lineHeight, not the 16.5 that the 1.5 ratio would give.
     */
    @Composable
    fun getSp11Regular() = TextStyle(
        fontFamily =  fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(11),
        lineHeight = customScaledSp(16),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Same metrics as getSp9Regular, with only the weight changed to Bold, which fontFamily has no
     * file for.
     */
    @Composable
    fun getSp9Bold() = TextStyle(
        fontFamily =  fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(9),
        lineHeight = customScaledSp(13.5f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Unlike getSp11Regular it adds 0.1 letterSpacing, so the 11 bold style is more than a weight
     * swap.
     */
    @Composable
    fun getSp11Bold() = TextStyle(
        fontFamily =  fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(11),
        lineHeight = customScaledSp(16),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false),
        letterSpacing= customScaledSp(0.1f)
    )

    /**
     * Base of most aliases below: size 14 with a 24 lineHeight, about 1.71 times the size.
     */
    @Composable
    fun getMediumRegular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(14),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Bold twin of getMediumRegular; subtitle, button, buttonText and MediumBold all return it.
     */
    @Composable
    fun getMediumBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(14),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Size 16 keeps the 24 lineHeight of the medium styles, so 14 and 16 text share line spacing.
     */
    @Composable
    fun getLargeRegular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(16),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
    /**
     * Backs title, titleBold, titleBar, titleStyle, amount and LargeBold.
     */
    @Composable
    fun getLargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(16),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Size 13 with a 20 lineHeight; labelRegular, checkboxText, checkboxLink and
     * getInfoMessageStyle build on it.
     */
    @Composable
    fun getSmallRegular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(13),
        lineHeight = customScaledSp(20),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
    /**
     * The bold form adds 0.1 letterSpacing that getSmallRegular lacks; AppTheme.labelStyle reads
     * this one.
     */
    @Composable
    fun getSmallBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(13),
        lineHeight = customScaledSp(20),
        letterSpacing = customScaledSp(0.1f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * At size 18 both weights carry 0.1 letterSpacing, unlike the 14 and 16 pairs.
     */
    @Composable
    fun getSp18LargeRegular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(18),
        lineHeight = customScaledSp(27),
        letterSpacing = customScaledSp(0.1f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
    /**
     * heading, headerBold and SP_18_LARGE_BOLD all return this style.
     */
    @Composable
    fun getSp18LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(18),
        lineHeight = customScaledSp(27),
        letterSpacing = customScaledSp(0.1f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Size 20 with a 30 lineHeight keeps the 1.5 ratio; headline reads it.
     */
    @Composable
    fun getSp20LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(20),
        lineHeight = customScaledSp(30),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Size 22 with a 33 lineHeight, the same 1.5 ratio.
     */
    @Composable
    fun getSp22LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(22),
        lineHeight = customScaledSp(33),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * The only style with negative letterSpacing, -0.165, which tightens 24 text; getXLargeBold
     * also returns it.
     */
    @Composable
    fun getSp24LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(24),
        lineHeight = customScaledSp(36),
        letterSpacing = customScaledSp(-0.165f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
    /**
     * Size 12 with an 18 lineHeight; caption, captionRegular and three functions below return it.
     */
    @Composable
    fun getSp12Regular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(12),
        lineHeight = customScaledSp(18),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    /**
     * Bold 12 has no named alias below, only the sp12Bold property.
     */
    @Composable
    fun getSp12Bold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(12),
        lineHeight = customScaledSp(18),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    // The same styles read as values (CustomTextStyle.mediumRegular) or as calls (mediumRegular()).
    val sp9Regular: TextStyle
        /**
         * Without JvmName this getter would compile to getSp9Regular and clash on the JVM with the
         * function of that name; each property here is renamed the same way.
         */
        @Composable @JvmName("sp9RegularStyle") get() = getSp9Regular()
    val sp11Regular: TextStyle
        @Composable @JvmName("sp11RegularStyle") get() = getSp11Regular()
    val sp9Bold: TextStyle
        @Composable @JvmName("sp9BoldStyle") get() = getSp9Bold()
    val sp11Bold: TextStyle
        @Composable @JvmName("sp11BoldStyle") get() = getSp11Bold()
    val mediumRegular: TextStyle
        @Composable @JvmName("mediumRegularStyle") get() = getMediumRegular()
    val mediumBold: TextStyle
        @Composable @JvmName("mediumBoldStyle") get() = getMediumBold()
    val largeRegular: TextStyle
        @Composable @JvmName("largeRegularStyle") get() = getLargeRegular()
    val largeBold: TextStyle
        @Composable @JvmName("largeBoldStyle") get() = getLargeBold()
    val smallRegular: TextStyle
        @Composable @JvmName("smallRegularStyle") get() = getSmallRegular()
    val smallBold: TextStyle
        @Composable @JvmName("smallBoldStyle") get() = getSmallBold()
    val sp18LargeRegular: TextStyle
        @Composable @JvmName("sp18LargeRegularStyle") get() = getSp18LargeRegular()
    val sp18LargeBold: TextStyle
        @Composable @JvmName("sp18LargeBoldStyle") get() = getSp18LargeBold()
    val sp20LargeBold: TextStyle
        @Composable @JvmName("sp20LargeBoldStyle") get() = getSp20LargeBold()
    val sp22LargeBold: TextStyle
        @Composable @JvmName("sp22LargeBoldStyle") get() = getSp22LargeBold()
    val sp24LargeBold: TextStyle
        @Composable @JvmName("sp24LargeBoldStyle") get() = getSp24LargeBold()
    val sp12Regular: TextStyle
        @Composable @JvmName("sp12RegularStyle") get() = getSp12Regular()
    val sp12Bold: TextStyle
        @Composable @JvmName("sp12BoldStyle") get() = getSp12Bold()
    /**
     * Kotlin lets a function share a name with a property, so smallRegular() and smallRegular
     * coexist; both call getSmallRegular.
     */
    @Composable
    fun smallRegular(): TextStyle = getSmallRegular()
    @Composable
    fun mediumRegular(): TextStyle = getMediumRegular()
    @Composable
    fun sp9Regular(): TextStyle = getSp9Regular()
    @Composable
    fun sp9Bold(): TextStyle = getSp9Bold()
    @Composable
    fun smallBold(): TextStyle = getSmallBold()

    // Named uses of the styles above.
    val body: TextStyle
        /**
         * Each alias calls its source function on every read and stores nothing, so editing a get
         * function changes all of its aliases.
         */
        @Composable @JvmName("bodyStyle") get() = getMediumRegular()
    val bodyRegular: TextStyle
        @Composable @JvmName("bodyRegularStyle") get() = getMediumRegular()
    val BodyRegular: TextStyle
        /**
         * bodyRegular and BodyRegular would both compile to getBodyRegular; their distinct JvmName
         * values keep the two getters apart.
         */
        @Composable @JvmName("BodyRegularStyle") get() = getMediumRegular()
    val bodySecondary: TextStyle
        @Composable @JvmName("bodySecondaryStyle") get() = getMediumRegular()
    val bodySemiBold: TextStyle
        /**
         * SemiBold has its own file in fontFamily, so this copy switches to that font while
         * keeping the 14 and 24 metrics.
         */
        @Composable @JvmName("bodySemiBoldStyle") get() = getMediumRegular().copy(fontWeight = FontWeight.SemiBold)
    val mediumSemiBold: TextStyle
        @Composable @JvmName("mediumSemiBoldStyle") get() = getMediumRegular().copy(fontWeight = FontWeight.SemiBold)
    val title: TextStyle
        @Composable @JvmName("titleStyle") get() = getLargeBold()
    val titleBold: TextStyle
        @Composable @JvmName("titleBoldStyle") get() = getLargeBold()
    val titleBar: TextStyle
        @Composable @JvmName("titleBarStyle") get() = getLargeBold()
    val titleStyle: TextStyle
        @Composable @JvmName("titleStyleStyle") get() = getLargeBold()
    val amount: TextStyle
        @Composable @JvmName("amountStyle") get() = getLargeBold()
    val LargeBold: TextStyle
        /**
         * The default getter name would be getLargeBold, the same as the function getLargeBold(),
         * so the rename is required here.
         */
        @Composable @JvmName("LargeBoldStyle") get() = getLargeBold()
    val headline: TextStyle
        @Composable @JvmName("headlineStyle") get() = getSp20LargeBold()
    val heading: TextStyle
        @Composable @JvmName("headingStyle") get() = getSp18LargeBold()
    val headerBold: TextStyle
        @Composable @JvmName("headerBoldStyle") get() = getSp18LargeBold()
    val SP_18_LARGE_BOLD: TextStyle
        @Composable @JvmName("SP_18_LARGE_BOLDStyle") get() = getSp18LargeBold()
    val subtitle: TextStyle
        @Composable @JvmName("subtitleStyle") get() = getMediumBold()
    val button: TextStyle
        @Composable @JvmName("buttonStyle") get() = getMediumBold()
    val buttonText: TextStyle
        @Composable @JvmName("buttonTextStyle") get() = getMediumBold()
    val MediumBold: TextStyle
        /**
         * Renamed for the same reason: its default getter would clash with getMediumBold().
         */
        @Composable @JvmName("MediumBoldStyle") get() = getMediumBold()
    val caption: TextStyle
        @Composable @JvmName("captionStyle") get() = getSp12Regular()
    /**
     * The rename also frees the name getCaptionRegular for the function declared further down.
     */
    val captionRegular: TextStyle
        @Composable @JvmName("captionRegularStyle") get() = getSp12Regular()
    val Sp11Regular: TextStyle
        /**
         * With a capital S the default getter would be getSp11Regular, clashing with the function
         * of that name.
         */
        @Composable @JvmName("Sp11RegularStyle") get() = getSp11Regular()
    val sp14: TextStyle
        @Composable @JvmName("sp14Style") get() = getMediumRegular()
    val textStyle: TextStyle
        @Composable @JvmName("textStyleStyle") get() = getMediumRegular()
    val defaultStyle: TextStyle
        @Composable @JvmName("defaultStyleStyle") get() = getMediumRegular()
    val descriptionStyle: TextStyle
        @Composable @JvmName("descriptionStyleStyle") get() = getMediumRegular()
    val placeholder: TextStyle
        @Composable @JvmName("placeholderStyle") get() = getMediumRegular()
    val inputRegular: TextStyle
        @Composable @JvmName("inputRegularStyle") get() = getMediumRegular()
    val link: TextStyle
        /**
         * copy keeps every other field of the medium style and only sets an underline.
         */
        @Composable @JvmName("linkStyle") get() = getMediumRegular().copy(textDecoration = TextDecoration.Underline)
    val mediumLink: TextStyle
        @Composable @JvmName("mediumLinkStyle") get() = getMediumRegular().copy(textDecoration = TextDecoration.Underline)
    val labelRegular: TextStyle
        @Composable @JvmName("labelRegularStyle") get() = getSmallRegular()
    val checkboxText: TextStyle
        @Composable @JvmName("checkboxTextStyle") get() = getSmallRegular()
    val checkboxLink: TextStyle
        /**
         * Underlines the 13 style, so checkbox links match checkboxText in size and line height.
         */
        @Composable @JvmName("checkboxLinkStyle") get() = getSmallRegular().copy(textDecoration = TextDecoration.Underline)
    val LARGE_REGULAR: TextStyle
        @Composable @JvmName("LARGE_REGULARStyle") get() = getLargeRegular()
    /**
     * Returns the same style as the captionRegular property; a function and a property may share
     * this name.
     */
    @Composable
    fun captionRegular(): TextStyle = getSp12Regular()
    @Composable
    fun getCaptionRegular(): TextStyle = getSp12Regular()
    @Composable
    fun get_sp_12_regular(): TextStyle = getSp12Regular()
    @Composable
    fun getXLargeBold(): TextStyle = getSp24LargeBold()
    /**
     * Info messages use the size 13 regular style.
     */
    @Composable
    fun getInfoMessageStyle(): TextStyle = getSmallRegular()
}
