/*
 * Three display states of an expandable film result, including Loading.
 */
package finder2

enum class ExpandingState {
    Expanded,
    Loading,
    Collapsed
}
