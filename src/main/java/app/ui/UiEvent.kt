/*
 * Closed set of one-shot screen events built on the common-ui event base; only navigation and
 * error events carry data.
 */
package app.ui

import app.pagination.Resource
import com.ramcosta.composedestinations.spec.Direction

sealed class UiEvent : com.selmeto.commonui.core.utils.UiEvent() {
    data class NavigateEvent(val destination: Direction): UiEvent()
    object BackEvent: UiEvent()
    object CloseEvent: UiEvent()
    object RetryEvent: UiEvent()
    /**
     * The star projection accepts an error with any payload type.
     */
    data class ShowErrorEvent(val error: Resource.Error<*> ): UiEvent()
    object ShowMessageEvent: UiEvent()
    object ShowPhoneNumberMessageEvent: UiEvent()
}
