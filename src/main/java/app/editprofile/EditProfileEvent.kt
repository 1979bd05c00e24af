/*
 * One-off screen events: show a failed Resource's error, or navigate back.
 */
package app.editprofile

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class EditProfileEvent : UiEvent() {
    class ShowError(val error: Resource.Error<*>) : EditProfileEvent()
    object NavigateBack : EditProfileEvent()
}
