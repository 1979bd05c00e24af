/*
 * Holds a display label and a value of type T, compared by both fields as a data class.
 */
package bottomsheet

data class SingleSelectionBottomSheetItem<T>(
    val label: String,
    val value: T
)
