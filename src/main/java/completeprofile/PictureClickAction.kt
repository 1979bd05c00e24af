/*
 * When enabled, records SelectProfilePicture in the shared selection state and then calls lambda.
 * When disabled, a click does nothing. The returned Job is ignored.
 */
package completeprofile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class PictureClickAction(
    private val enabled: Boolean,
    private val lambda: () -> Job,
    private val selection: MutableState<ProfileSelection?>
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            setProfileSelection(selection, ProfileSelection.SelectProfilePicture)
            lambda()
        }
    }
}
