package app.theme

import n2.h_2

/**
 * Every size is wrapped once by h_2.m when the object is first used. Getters return those stored
 * values.
 */
object ThemeDimens {

    fun getStrokeWidth(): Float = strokeWidth

    fun getLargeIconSize(): Float = largeIconSize

    fun getSpacingSmall(): Float = spacingSmall

    fun getDividerThickness(): Float = dividerThickness

    private val appBarHeight = h_2.m(56f)
    private val fabSize = h_2.m(64f)
    private val smallButtonHeight = h_2.m(40f)
    private val largeIconSize = h_2.m(56f)
    private val spacingMedium = h_2.m(16f)
    private val strokeWidth = h_2.m(2f)
    private val dividerThickness = h_2.m(3f)
    private val spacingSmall = h_2.m(4f)
    private val spacingTiny = h_2.m(6f)
    private val bottomSheetHeight = h_2.m(82f)

    fun getSmallButtonHeight(): Float = smallButtonHeight

    fun getAppBarHeight(): Float = appBarHeight

    fun getBottomSheetHeight(): Float = bottomSheetHeight

    /**
     * Each nested object is initialised on its own first access, independently of ThemeDimens.
     */
    object CardDimens {
        fun getCardWidth(): Float = cardWidth
        fun getIconPadding(): Float = iconPadding
        fun getLabelSpacing(): Float = labelSpacing

        private val iconPadding = h_2.m(20f)
        private val labelSpacing = h_2.m(14f)
        private val cardWidth = h_2.m(132f)
        private val cardHeight = h_2.m(88f)
    }

    object ItemDimens {
        fun getRowHeight(): Float = rowHeight
        fun getRowWidth(): Float = rowWidth

        private val rowHeight = h_2.m(44f)
        private val rowWidth = h_2.m(100f)
    }

    object LargeDimens {
        fun getLargeHeight(): Float = largeHeight

        private val largeHeight = h_2.m(84f)
    }
}
