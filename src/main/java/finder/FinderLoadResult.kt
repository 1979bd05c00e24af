/*
 * Failure wraps a failed load's Resource.Error so it can be emitted as a UI event.
 */
package finder

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class FinderLoadResult : UiEvent() {
    class Failure(val error: Resource.Error<*>) : FinderLoadResult()
}
