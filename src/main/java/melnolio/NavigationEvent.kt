/*
 * Sealed UI events for navigating back with an Outcome or showing a Resource.Error.
 */
package melnolio

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class NavigationEvent : UiEvent() {
    data class NavigateBackWithResult(val result: Outcome) : NavigationEvent()
    class ShowError(val error: Resource.Error<*>) : NavigationEvent()
}
