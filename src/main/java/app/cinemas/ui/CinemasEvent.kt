/*
 * Defines one-off cinema screen events; the only event carries a Resource.Error.
 */
package app.cinemas.ui

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class CinemasEvent : UiEvent() {
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : CinemasEvent()
}
