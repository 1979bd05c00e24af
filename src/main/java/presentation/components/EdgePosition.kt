package presentation.components

/**
 * Internal, so IndicatedLazyRow.kt can use it.
 */
internal enum class EdgePosition {
    Start,
    End
}
