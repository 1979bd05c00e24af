/*
 * Lists three selection states, in the order Default, Selected, Disabled.
 */
package components.films

enum class SelectionState {
    Default,
    Selected,
    Disabled
}
