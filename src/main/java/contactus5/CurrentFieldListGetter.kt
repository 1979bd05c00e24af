/*
 * Reads a MutableState of Cinema items on each call, so the caller always gets the latest list.
 */
package contactus5

import androidx.compose.runtime.MutableState
import cinema.Cinema

private class CurrentFieldListGetter(
    private val state: MutableState<List<Cinema>>
) : () -> List<Cinema> {
    override fun invoke(): List<Cinema> = state.value
}
