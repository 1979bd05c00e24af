/*
 * Main screen events; maintenance mode carries a title and description, either possibly null.
 */
package com.selmeto.presentation

import com.selmeto.commonui.core.utils.UiEvent

sealed class MainEvent : UiEvent() {
    data class EnableMaintenanceModeEvent(
        val underMaintenanceTitle: String?,
        val underMaintenanceDescription: String?,
    ) : MainEvent()
}
