/*
 * When enabled, records SelectGender in the shared selection state before calling showSheet. When
 * disabled, it does nothing. The returned Job is ignored.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class SelectGenderAction(
    private val enabled: Boolean,
    private val showSheet: () -> Job,
    private val selection: MutableState<ProfileSelection?>
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            setProfileSelection(selection, ProfileSelection.SelectGender)
            showSheet()
        }
    }
}
