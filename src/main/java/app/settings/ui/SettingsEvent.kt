/*
 * Settings UI events; the sole case carries a Resource.Error for display.
 */
package app.settings.ui

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class SettingsEvent : UiEvent() {
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : SettingsEvent()
}
