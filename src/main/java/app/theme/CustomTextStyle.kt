package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.scaling.customScaledSp

/**
 * Each getter builds a new TextStyle on every call. All sizes go through customScaledSp, and every
 * style turns off includeFontPadding so that lineHeight alone sets the vertical space.
 */
object CustomTextStyle{
    /**
     * Line height is 1.5 times the font size: 9 × 1.5 = 13.5.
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
     * Same size and height as getSp11Bold, but without that style's letterSpacing.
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
     * fontFamily registers no Bold font, so Bold styles resolve to the nearest registered weight.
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
     * Only the 11sp Bold style adds 0.1 letterSpacing. getSp11Regular has none.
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
     * Medium and Large share a 24 line height, so 14 and 16 text sit on the same line grid.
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

    @Composable
    fun getMediumBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(14),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    @Composable
    fun getLargeRegular() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = customScaledSp(16),
        lineHeight = customScaledSp(24),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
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
     * Small uses 13 on 20, a ratio of about 1.54, not the 1.5 used by the Sp styles.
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
     * Like getSp11Bold, this Bold variant adds 0.1 letterSpacing and its Regular twin does not.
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
     * Both 18sp styles carry letterSpacing, and 18 × 1.5 gives the 27 line height.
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
     * 20 × 1.5 = 30 and 22 × 1.5 = 33 for the line heights here and below.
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

    @Composable
    fun getSp22LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(22),
        lineHeight = customScaledSp(33),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )

    @Composable
    fun getSp24LargeBold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(24),
        lineHeight = customScaledSp(18),
        letterSpacing = customScaledSp(-0.165f),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
    /**
     * 12 × 1.5 = 18 for both 12sp styles.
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

    @Composable
    fun getSp12Bold() = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = customScaledSp(12),
        lineHeight = customScaledSp(18),
        platformStyle = PlatformTextStyle(
            includeFontPadding = false)
    )
}
