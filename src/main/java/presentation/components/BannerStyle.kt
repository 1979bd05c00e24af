package presentation.components

/**
 * Different visual styles for the banner
 */
enum class BannerStyle {
    /**
     * Entry order sets the ordinals, so reordering changes them.
     */
    Card,
    Ribbon,
    Circular
}
