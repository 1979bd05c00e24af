package completeprofile

import androidx.compose.runtime.MutableState
import tz.z1_2

/**
 * The selection is recorded before lambda runs. When not enabled, a click does nothing.
 */
class PictureClickAction(
    private val enabled: Boolean,
    private val lambda: () -> z1_2,
    private val selection: MutableState<ProfileSelection>
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            setProfileSelection(selection, ProfileSelection.SelectProfilePicture)
            lambda()
        }
    }
}
