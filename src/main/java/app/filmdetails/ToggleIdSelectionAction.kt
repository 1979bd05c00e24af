/*
 * Toggles an expanded flag and keeps the id in the set exactly while the flag is true.
 */
package app.filmdetails

import androidx.compose.runtime.MutableState

internal class ToggleIdSelectionAction(
    private val selectedIds: MutableSet<Int>,
    private val id: Int,
    private val expanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The flip comes first, so membership follows the new value: going from false to true adds
        // the id.
        expanded.value = !expanded.value
        if (expanded.value) selectedIds.add(id) else selectedIds.remove(id)
    }
}
