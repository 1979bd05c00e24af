package presentation.components

/**
 * Private at top level, so only this file can use it.
 */
private enum class EdgePosition {
    Start,
    End
}
