package app.theme

import g1.p1_2
import g1.r1_2
import i0.n_2

fun primaryColor(): Long = primaryColor

fun accentColor(): Long = accentColor

fun selectedColor(): Long = selectedColor

fun shimmerColor(): Long = shimmerColor

fun overlayColor(): Long = overlayColor

fun scrimColor(): Long = scrimColor

fun linkColor(): Long = linkColor

/**
 * Chooses between two p1_2.b colours depending on o() of the receiver.
 */
fun n_2.appThemeColor(): Long {
    return if (o()) p1_2.b.i() else p1_2.b.a()
}

/**
 * The receiver is ignored, so this returns the same value as disabledColor(). The other n_2
 * extensions below that return a stored colour behave the same way.
 */
fun n_2.disabledColorOf(): Long = disabledColor

fun successColor(): Long = successColor

fun otpBackgroundColor(): Long = otpBackgroundColor

fun secondaryColor(): Long = secondaryColor

fun containerColor(): Long = containerColor

fun disabledColor(): Long = disabledColor

fun surfaceColor(): Long = surfaceColor

fun descriptionColor(): Long = descriptionColor

fun otpTextColor(): Long = otpTextColor

fun cardColor(): Long = cardColor

fun dividerColor(): Long = dividerColor

fun titleColor(): Long = titleColor

fun errorColor(): Long = errorColor

fun dividerAltColor(): Long = dividerAltColor

fun backgroundColor(): Long = backgroundColor

fun n_2.onBoardingDescriptionColor(): Long = descriptionColor

fun n_2.onBoardingTitleColor(): Long = titleColor

fun n_2.otpBackgroundColorOf(): Long = otpBackgroundColor

fun n_2.otpTextColorOf(): Long = otpTextColor

fun outlineColor(): Long = outlineColor

fun chipColor(): Long = chipColor

fun shadowColor(): Long = shadowColor

fun highlightColor(): Long = highlightColor

fun borderColor(): Long = borderColor

fun indicatorColor(): Long = indicatorColor

/**
 * All values from 0xFF… are fully opaque ARGB. They are built once when the file's properties are
 * first initialised.
 */
private val titleColor = r1_2.d(0xFF070708)
private val dividerColor = r1_2.d(0xFF212529)
private val cardColor = r1_2.d(0xFF343A40)
private val otpTextColor = r1_2.d(0xFF525457)
private val descriptionColor = r1_2.d(0xFF808589)
private val surfaceColor = r1_2.d(0xFF9EA6AE)
private val disabledColor = r1_2.d(0xFFBFC7CE)
private val containerColor = r1_2.d(0xFFDEE2E6)
private val secondaryColor = r1_2.d(0xFFE9ECEF)
private val otpBackgroundColor = r1_2.d(0xFFF1F2F5)
private val chipColor = r1_2.d(0xFF772583)
private val outlineColor = r1_2.d(0xFF8C2C9B)
private val tagColor = r1_2.d(0xFFBB80C4)
private val shadowColor = r1_2.d(0xFFD1AAD7)
private val highlightColor = r1_2.d(0xFFF3DEF7)
private val primaryColor = r1_2.d(0xFF04C3DC)
private val indicatorColor = r1_2.d(0xFF05DAF8)
private val accentColor = r1_2.d(0xFF5FE9FC)
private val iconColor = r1_2.d(0xFF9BF2FD)
private val selectedColor = r1_2.d(0xFFC4F6FD)
private val hintColor = r1_2.d(0xFFE0004D)
private val placeholderColor = r1_2.d(0xFFFDE2EA)
private val errorColor = r1_2.d(0xFF004B87)
private val successColor = r1_2.d(0xFF009A44)
private val warningColor = r1_2.d(0xFFD2FAE4)
private val linkColor = r1_2.d(0xFFFFA300)
private val borderColor = r1_2.d(0xFFE14851)
/**
 * Alpha 0x66 is 102/255, about 40% opaque white.
 */
private val overlayColor = r1_2.b(0x66FFFFFF)
/**
 * Light grey at 0.6 alpha. The other three channel arguments are passed as 0.
 */
private val scrimColor = p1_2.r(r1_2.d(0xFFD4D4D4), 0.6F, 0.0F, 0.0F, 0.0F, 14, null)
private val dividerAltColor = r1_2.d(0xFFFFE0CB)
private val backgroundColor = r1_2.d(0xFFF05E17)
/**
 * 8% alpha applied to p1_2.b.a().
 */
private val shimmerColor = p1_2.r(p1_2.b.a(), 0.08F, 0.0F, 0.0F, 0.0F, 14, null)
private val disabledAlpha: Float = 0.4f
