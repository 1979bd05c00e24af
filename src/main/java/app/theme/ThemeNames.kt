/*
 * Gives screens many names for the same theme values. Each colour property is a getter that reads
 * ThemeColors, or a fixed white or black, at the moment it is read. The shape, dimension and
 * text-style names forward to ThemeDimens2, fixed dp values or CustomTextStyle. Several names lead
 * to one value, so changing a ThemeColors entry recolours all its aliases, while repointing a
 * single alias changes only the screens that read it.
 */
package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// The names the screens read the theme colours by; each is one of the ThemeColors.

val primaryColor: Color @JvmName("primaryColorValue") get() = ThemeColors.primaryColor
val accentColor: Color @JvmName("accentColorValue") get() = ThemeColors.accentColor
val titleColor: Color @JvmName("titleColorValue") get() = ThemeColors.titleColor
val descriptionColor: Color @JvmName("descriptionColorValue") get() = ThemeColors.descriptionColor
val dividerColor: Color @JvmName("dividerColorValue") get() = ThemeColors.dividerColor
val containerColor: Color @JvmName("containerColorValue") get() = ThemeColors.containerColor
val cardColor: Color @JvmName("cardColorValue") get() = ThemeColors.cardColor
val borderColor: Color @JvmName("borderColorValue") get() = ThemeColors.borderColor
val outlineColor: Color @JvmName("outlineColorValue") get() = ThemeColors.outlineColor
val placeholderColor: Color @JvmName("placeholderColorValue") get() = ThemeColors.placeholderColor
val successColor: Color @JvmName("successColorValue") get() = ThemeColors.successColor
val surfaceColor: Color @JvmName("surfaceColorValue") get() = ThemeColors.surfaceColor
val linkColor: Color @JvmName("linkColorValue") get() = ThemeColors.linkColor
val errorColor: Color @JvmName("errorColorValue") get() = ThemeColors.errorColor
/**
 * From here the names describe a role rather than a colour; each maps onto an existing ThemeColors
 * entry, for example primaryTextColor and headlineColor both read titleColor.
 */
val primaryTextColor: Color @JvmName("primaryTextColorValue") get() = ThemeColors.titleColor
val secondaryTextColor: Color @JvmName("secondaryTextColorValue") get() = ThemeColors.descriptionColor
val headlineColor: Color @JvmName("headlineColorValue") get() = ThemeColors.titleColor
val hintTextColor: Color @JvmName("hintTextColorValue") get() = ThemeColors.hintColor
val linkTextColor: Color @JvmName("linkTextColorValue") get() = ThemeColors.linkColor
val selectedNavItemColor: Color @JvmName("selectedNavItemColorValue") get() = ThemeColors.primaryColor
val unselectedNavItemColor: Color @JvmName("unselectedNavItemColorValue") get() = ThemeColors.surfaceColor
val bottomBarBorderColor: Color @JvmName("bottomBarBorderColorValue") get() = ThemeColors.containerColor
/**
 * Fixed white, not taken from ThemeColors, so it does not follow theme changes.
 */
val screenBackground: Color @JvmName("screenBackgroundValue") get() = Color.White
val otpBoxColor: Color @JvmName("otpBoxColorValue") get() = ThemeColors.otpBackgroundColor
val otpTextColor: Color @JvmName("otpTextColorValue") get() = ThemeColors.otpTextColor
val dialogColor: Color @JvmName("dialogColorValue") get() = Color.White
/**
 * An extension on Colors that does not read its receiver: any palette gives
 * ThemeColors.titleColor.
 */
val Colors.screenContentColor: Color @JvmName("screenContentColorValue") get() = ThemeColors.titleColor

/**
 * Capitalised aliases for screens that use that style; AccentColor, PrimaryColor and the other
 * counterparts of lower-case names read the same entries.
 */
val AccentColor: Color @JvmName("AccentColorValue") get() = ThemeColors.accentColor
val ColorPrimary: Color @JvmName("ColorPrimaryValue") get() = ThemeColors.primaryColor
val PrimaryColor: Color @JvmName("PrimaryColorValue") get() = ThemeColors.primaryColor
val DefaultLoaderColor: Color @JvmName("DefaultLoaderColorValue") get() = ThemeColors.primaryColor
val LoaderColor: Color @JvmName("LoaderColorValue") get() = ThemeColors.primaryColor
val InfoColor: Color @JvmName("InfoColorValue") get() = ThemeColors.infoColor
val WarningColor: Color @JvmName("WarningColorValue") get() = ThemeColors.warningColor
val DescriptionColor: Color @JvmName("DescriptionColorValue") get() = ThemeColors.descriptionColor
val DescriptionTextColor: Color @JvmName("DescriptionTextColorValue") get() = ThemeColors.descriptionColor
val DividerColor: Color @JvmName("DividerColorValue") get() = ThemeColors.dividerColor
val SeparatorColor: Color @JvmName("SeparatorColorValue") get() = ThemeColors.dividerColor
/**
 * This name and the nine below it all read ThemeColors.titleColor.
 */
val HeaderTextColor: Color @JvmName("HeaderTextColorValue") get() = ThemeColors.titleColor
val TitleColor: Color @JvmName("TitleColorValue") get() = ThemeColors.titleColor
val TitleTextColor: Color @JvmName("TitleTextColorValue") get() = ThemeColors.titleColor
val OfferTitleColor: Color @JvmName("OfferTitleColorValue") get() = ThemeColors.titleColor
val SectionTitleColor: Color @JvmName("SectionTitleColorValue") get() = ThemeColors.titleColor
val PrimaryTextColor: Color @JvmName("PrimaryTextColorValue") get() = ThemeColors.titleColor
val TextColor: Color @JvmName("TextColorValue") get() = ThemeColors.titleColor
val TextColorPrimary: Color @JvmName("TextColorPrimaryValue") get() = ThemeColors.titleColor
val TextPrimary: Color @JvmName("TextPrimaryValue") get() = ThemeColors.titleColor
val TextPrimaryColor: Color @JvmName("TextPrimaryColorValue") get() = ThemeColors.titleColor
/**
 * SecondaryTextColor, which TermsAndConditionsComponent uses for plain terms text, and the four
 * secondary names below it all read descriptionColor.
 */
val SecondaryTextColor: Color @JvmName("SecondaryTextColorValue") get() = ThemeColors.descriptionColor
val SubtitleTextColor: Color @JvmName("SubtitleTextColorValue") get() = ThemeColors.descriptionColor
val RowLabelTextColor: Color @JvmName("RowLabelTextColorValue") get() = ThemeColors.descriptionColor
val TextSecondary: Color @JvmName("TextSecondaryValue") get() = ThemeColors.descriptionColor
val TextSecondaryColor: Color @JvmName("TextSecondaryColorValue") get() = ThemeColors.descriptionColor
/**
 * Unlike the text aliases above it, SecondaryColor reads ThemeColors.secondaryColor.
 */
val SecondaryColor: Color @JvmName("SecondaryColorValue") get() = ThemeColors.secondaryColor
/**
 * Neutral shades by number: 50 reads the OTP box background and 300 reads the disabled colour.
 */
val Neutral50: Color @JvmName("Neutral50Value") get() = ThemeColors.otpBackgroundColor
val Neutral300: Color @JvmName("Neutral300Value") get() = ThemeColors.disabledColor
val ScrollbarThumbColor: Color @JvmName("ScrollbarThumbColorValue") get() = ThemeColors.surfaceColor
val ScrollbarTrackColor: Color @JvmName("ScrollbarTrackColorValue") get() = ThemeColors.containerColor
/**
 * Banner and button colours: the banner uses the highlight, outline and chip entries, both button
 * backgrounds share outlineColor, and the label is fixed white.
 */
val BannerBackground: Color @JvmName("BannerBackgroundValue") get() = ThemeColors.highlightColor
val BannerHighlightColor: Color @JvmName("BannerHighlightColorValue") get() = ThemeColors.outlineColor
val BannerTextColor: Color @JvmName("BannerTextColorValue") get() = ThemeColors.chipColor
val ButtonColor: Color @JvmName("ButtonColorValue") get() = ThemeColors.outlineColor
val ButtonBackgroundColor: Color @JvmName("ButtonBackgroundColorValue") get() = ThemeColors.outlineColor
val ButtonLabelColor: Color @JvmName("ButtonLabelColorValue") get() = Color.White
val Black: Color @JvmName("BlackValue") get() = Color.Black

/**
 * Function forms for callers that want a call instead of a property; each reads the ThemeColors
 * entry its name gives, the same value the properties above return.
 */
fun getPrimaryColor(): Color = ThemeColors.primaryColor
fun getAccentColor(): Color = ThemeColors.accentColor
fun getTitleColor(): Color = ThemeColors.titleColor
fun getDescriptionColor(): Color = ThemeColors.descriptionColor
fun getDividerColor(): Color = ThemeColors.dividerColor
fun getSuccessColor(): Color = ThemeColors.successColor
fun getOtpBackgroundColor(): Color = ThemeColors.otpBackgroundColor

/** White on a light palette, black on a dark one. */
fun appThemeColor(colors: Colors): Color = ThemeColors.appThemeColor(colors)

/** The app bar takes the screen colour of the palette. */
fun Colors.appBarColor(): Color = ThemeColors.appThemeColor(this)

// Shapes.

val CardShape @JvmName("CardShapeValue") get() = ThemeDimens2.shapes
/**
 * The shape aliases have no declared type, so each takes whatever ThemeDimens2 exposes;
 * DefaultShape and defaultShape share spacingMedium, a RoundedCornerShape, as spacingMedium()
 * below declares.
 */
val DefaultShape @JvmName("DefaultShapeValue") get() = ThemeDimens2.spacingMedium
val defaultShape @JvmName("defaultShapeValue") get() = ThemeDimens2.spacingMedium
val imageShape @JvmName("imageShapeValue") get() = ThemeDimens2.spacingLarge
/**
 * CircularShape is the Compose CircleShape, fully round whatever the size.
 */
val CircularShape @JvmName("CircularShapeValue") get() = CircleShape
/**
 * AppShapes forwards the package-level shapes value under a capitalised name.
 */
val AppShapes @JvmName("AppShapesValue") get() = shapes

fun spacingMedium(): RoundedCornerShape = ThemeDimens2.spacingMedium

/**
 * Fixed shapes built from dp literals. imageShape here is a 20 dp rounded rectangle, separate from
 * the top-level imageShape, which reads ThemeDimens2.spacingLarge.
 */
object ThemeShapes {
    val imageShape = RoundedCornerShape(20.dp)
    val circleShape = CircleShape
    /**
     * The functions build a new RoundedCornerShape on each call: 8 dp for text fields and 12 dp
     * for the general rounded shape.
     */
    fun textFieldShape() = RoundedCornerShape(8.dp)
    fun getRoundedShape() = RoundedCornerShape(12.dp)
    /** The side drawer is rounded on its end side only. */
    fun getDrawerShape() = RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
}

object Dimens {
    object Corner {
        /**
         * The same 8 dp as the corners of textFieldShape.
         */
        val radius = 8.dp
    }
}

object Dimensions {
    object Drawer {
        /**
         * Lower-case object name, so callers write Dimensions.Drawer.avatar.size to get the 56 dp
         * drawer avatar size.
         */
        object avatar {
            val size = 56.dp
        }
    }
}

/** The colours some screens read as AppColors.x. */
object AppColors {
    /**
     * These are getters as well, so like the top-level names they follow ThemeColors on every
     * read.
     */
    val primary: Color get() = ThemeColors.primaryColor
    val textPrimary: Color get() = ThemeColors.titleColor
    val secondaryText: Color get() = ThemeColors.descriptionColor
    val divider: Color get() = ThemeColors.dividerColor
}

/** Text styles read as AppTextStyles.x: each is one of the CustomTextStyle styles. */
object AppTextStyles {
    val title: TextStyle @Composable get() = CustomTextStyle.getLargeBold()
    val subtitle: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val body: TextStyle @Composable get() = CustomTextStyle.getMediumRegular()
    val sectionTitle: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
}

/** Text styles read as AppTypography.x: each is one of the CustomTextStyle styles. */
object AppTypography {
    /**
     * Many names share one style: title, titleText and titleMedium all give getLargeBold, and
     * body, bodyRegular, inputText and hintText give getMediumRegular.
     */
    val headline: TextStyle @Composable get() = CustomTextStyle.getSp20LargeBold()
    val title: TextStyle @Composable get() = CustomTextStyle.getLargeBold()
    val titleText: TextStyle @Composable get() = CustomTextStyle.getLargeBold()
    val titleMedium: TextStyle @Composable get() = CustomTextStyle.getLargeBold()
    val titleSmall: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val subtitleBold: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val mediumBold: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val body: TextStyle @Composable get() = CustomTextStyle.getMediumRegular()
    val bodyRegular: TextStyle @Composable get() = CustomTextStyle.getMediumRegular()
    val bodyBold: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val bodySmall: TextStyle @Composable get() = CustomTextStyle.getSmallRegular()
    val inputText: TextStyle @Composable get() = CustomTextStyle.getMediumRegular()
    val hintText: TextStyle @Composable get() = CustomTextStyle.getMediumRegular()
    /**
     * labelText, labelRegular, smallRegular and bodySmall share getSmallRegular; labelSmall,
     * sp12Regular and caption share getSp12Regular.
     */
    val labelText: TextStyle @Composable get() = CustomTextStyle.getSmallRegular()
    val labelRegular: TextStyle @Composable get() = CustomTextStyle.getSmallRegular()
    val labelBold: TextStyle @Composable get() = CustomTextStyle.getSmallBold()
    val labelLarge: TextStyle @Composable get() = CustomTextStyle.getMediumBold()
    val labelSmall: TextStyle @Composable get() = CustomTextStyle.getSp12Regular()
    /**
     * navLabel is the only name here on getSp11Regular.
     */
    val navLabel: TextStyle @Composable get() = CustomTextStyle.getSp11Regular()
    val smallRegular: TextStyle @Composable get() = CustomTextStyle.getSmallRegular()
    val sp12Regular: TextStyle @Composable get() = CustomTextStyle.getSp12Regular()
    /**
     * sp9Bold is the only name here on getSp9Bold.
     */
    val sp9Bold: TextStyle @Composable get() = CustomTextStyle.getSp9Bold()
    val caption: TextStyle @Composable get() = CustomTextStyle.getSp12Regular()
}
