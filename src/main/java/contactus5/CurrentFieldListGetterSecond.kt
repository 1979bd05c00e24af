/*
 * Returns the current Cinema list from the wrapped MutableState, read fresh on each invocation.
 */
package contactus5

import androidx.compose.runtime.MutableState
import cinema.Cinema

private class CurrentFieldListGetterSecond(
    private val state: MutableState<List<Cinema>>
) : () -> List<Cinema> {
    override fun invoke(): List<Cinema> = state.value
}
