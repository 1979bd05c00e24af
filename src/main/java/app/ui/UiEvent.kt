package app.ui

import app.pagination.Resource
import navigation.PaymentScreenState

sealed class UiEvent : com.selmeto.commonui.core.utils.UiEvent() {
    data class NavigateToEvent(val destination: PaymentScreenState): UiEvent()
    object BackEvent: UiEvent()
    object CloseEvent: UiEvent()
    object RetryEvent: UiEvent()
    /**
     * Carries the whole Resource.Error, so the receiver chooses how to show it.
     */
    data class ShowErrorMessageEvent(val error: Resource.Error<*> ): UiEvent()
}
