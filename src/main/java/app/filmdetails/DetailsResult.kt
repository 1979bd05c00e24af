/*
 * Represents a details request's pending, failed or done outcome as a UI event, with the failure
 * carrying its error.
 */
package app.filmdetails

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class DetailsResult : UiEvent() {
    object PendingState : DetailsResult()
    class FailureState(val error: Resource.Error<*>) : DetailsResult()
    object DoneState : DetailsResult()
}
