/*
 * Events the change-phone screen handles as they arrive: an error snackbar, a confirmation
 * snackbar, or navigation onward.
 */
package changephone

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class ChangePhoneNumberEvent : UiEvent() {

    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : ChangePhoneNumberEvent()
    object ShowMessageEvent : ChangePhoneNumberEvent()
    object NavigateEvent : ChangePhoneNumberEvent()


}
