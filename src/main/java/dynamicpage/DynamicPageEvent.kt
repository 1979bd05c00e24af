/*
 * Declares the one-off error-message event emitted by dynamic pages.
 */
package dynamicpage

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class DynamicPageEvent : UiEvent() {
    data class ShowErrorMessageEvent(
        val error: Resource.Error<*>,
    ) : DynamicPageEvent()
}
