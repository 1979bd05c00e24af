/*
 * One-off UI events: dismiss, show a Resource error of any type, or open the top-up done screen.
 */
package app.wallet.viewmodel

import app.pagination.Resource
import app.wallet2.TopUp
import com.selmeto.commonui.core.utils.UiEvent

sealed class ViewEvent : UiEvent() {
    object DismissEvent : ViewEvent()

    data class ShowErrorMessageEvent(
        val error: Resource.Error<*>
    ) : ViewEvent()

    data class InitTopUpDoneScreenEvent(
        val topUp: TopUp?
    ) : ViewEvent()
}
