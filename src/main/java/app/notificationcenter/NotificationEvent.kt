/*
 * UI event that carries a pagination error of any payload type for display.
 */
package app.notificationcenter

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class NotificationEvent : UiEvent() {
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : NotificationEvent()
}
