/*
 * Two-value direction choice: horizontal or vertical.
 */
package presentation.components

/**
 * Orientation options
 */
enum class Orientation {
    HORIZONTAL, VERTICAL
}
