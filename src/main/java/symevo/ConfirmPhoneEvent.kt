/*
 * One-off screen events: verification success, a generic error snackbar, or a specific
 * Resource.Error to display.
 */
package symevo

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class ConfirmPhoneEvent : UiEvent() {
    object SuccessEvent : ConfirmPhoneEvent()
    object ShowSnackbarEvent : ConfirmPhoneEvent()
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : ConfirmPhoneEvent()
}
