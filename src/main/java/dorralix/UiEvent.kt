/*
 * Screen event that carries a Resource.Error of any type, to be shown as a message.
 */
package dorralix

import app.pagination.Resource

sealed class UiEvent: com.selmeto.commonui.core.utils.UiEvent() {
    data class ShowErrorMessageEvent(val error: Resource.Error<*>): UiEvent()
}
