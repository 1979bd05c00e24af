/*
 * Keeps the app's layout sizes as Dp constants in a singleton, grouped into nested objects for
 * cards, list items and large elements. Each size is a property with a JVM-renamed getter, and
 * several also have a get-prefixed function.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/**
 * Every size is wrapped once in a Dp when the object is first used. Getters return those stored
 * values.
 */
object ThemeDimens {

    fun getStrokeWidth(): Dp = strokeWidth

    fun getLargeIconSize(): Dp = largeIconSize

    fun getSpacingSmall(): Dp = spacingSmall

    fun getDividerThickness(): Dp = dividerThickness

    /**
     * Renamed getters avoid clashing with getAppBarHeight and similar hand-written functions,
     * which would otherwise share the same JVM name.
     */
    @get:JvmName("appBarHeightDp") val appBarHeight = Dp(56f)
    @get:JvmName("fabSizeDp") val fabSize = Dp(64f)
    @get:JvmName("smallButtonHeightDp") val smallButtonHeight = Dp(40f)
    @get:JvmName("largeIconSizeDp") val largeIconSize = Dp(56f)
    @get:JvmName("spacingMediumDp") val spacingMedium = Dp(16f)
    @get:JvmName("strokeWidthDp") val strokeWidth = Dp(2f)
    @get:JvmName("dividerThicknessDp") val dividerThickness = Dp(3f)
    @get:JvmName("spacingSmallDp") val spacingSmall = Dp(4f)
    @get:JvmName("spacingTinyDp") val spacingTiny = Dp(6f)
    @get:JvmName("bottomSheetHeightDp") val bottomSheetHeight = Dp(82f)

    fun getSmallButtonHeight(): Dp = smallButtonHeight

    fun getAppBarHeight(): Dp = appBarHeight

    fun getBottomSheetHeight(): Dp = bottomSheetHeight

    /**
     * This returns the same stored value as getBottomSheetHeight, so the two change together.
     */
    fun getBottomBarHeight(): Dp = bottomSheetHeight

    /** Pill-shaped corners for small buttons. */
    fun roundedShape() = RoundedCornerShape(50)

    /**
     * Returns the singleton itself, so ThemeDimens.shared.spacingSmall reads the same value as
     * ThemeDimens.spacingSmall.
     */
    val shared: ThemeDimens get() = this

    /**
     * Nested objects are set up on their own first use, not when ThemeDimens is, and their sizes
     * are read as ThemeDimens.CardDimens.cardWidth and so on.
     */
    object CardDimens {
        fun getCardWidth(): Dp = cardWidth
        fun getIconPadding(): Dp = iconPadding
        fun getLabelSpacing(): Dp = labelSpacing

        @get:JvmName("iconPaddingDp") val iconPadding = Dp(20f)
        @get:JvmName("labelSpacingDp") val labelSpacing = Dp(14f)
        @get:JvmName("cardWidthDp") val cardWidth = Dp(132f)
        @get:JvmName("cardHeightDp") val cardHeight = Dp(88f)
    }

    object ItemDimens {
        fun getRowHeight(): Dp = rowHeight
        fun getRowWidth(): Dp = rowWidth

        @get:JvmName("rowHeightDp") val rowHeight = Dp(44f)
        @get:JvmName("rowWidthDp") val rowWidth = Dp(100f)
    }

    object LargeDimens {
        fun getLargeHeight(): Dp = largeHeight

        @get:JvmName("largeHeightDp") val largeHeight = Dp(84f)
    }
}
