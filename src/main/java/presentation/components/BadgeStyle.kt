package presentation.components

/**
 * Different visual styles for the badge
 */
enum class BadgeStyle {
    /**
     * Entry order sets the ordinals, so reordering changes them.
     */
    Card,
    Ribbon,
    Circular
}
