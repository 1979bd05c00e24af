/*
 * Defines the events the main screen can emit: navigation to a destination or showing an error.
 */
package app.main

import app.destinations.Destination
import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class MainEvent : UiEvent() {
    data class NavigateToEvent(val destination: Destination) : MainEvent()
    class ShowError(val error: Resource.Error<*>) : MainEvent()
}
