/*
 * Flips the experiences-expanded flag by reading its current value and writing back the opposite.
 */
package booking.selectseats

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val experiencesExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setExperiencesExpanded(experiencesExpanded, !isExperiencesExpanded(experiencesExpanded))
    }
}
