/*
 * Sealed screen events built on the shared UI event base type.
 */
package app.experiences

import app.pagination.Resource

sealed class UiEvent : com.selmeto.commonui.core.utils.UiEvent() {
    /**
     * The star projection accepts an error from any resource type.
     */
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : UiEvent()

}
