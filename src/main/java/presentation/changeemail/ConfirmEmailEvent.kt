/*
 * One-off events for confirming a new email: success, code resent, or an error to show.
 */
package presentation.changeemail

import com.selmeto.commonui.core.utils.UiEvent
import app.pagination.Resource

sealed class ConfirmEmailEvent : UiEvent() {
    object SuccessEvent : ConfirmEmailEvent()
    object ResendCodeEvent : ConfirmEmailEvent()
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : ConfirmEmailEvent()
}
