package app.filmdetails

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

/**
 * One-off events of the film details screen: a failed request, a reminder added or removed.
 */
sealed class BalanceState : UiEvent() {
    data class Error(val error: Resource.Error<*>) : BalanceState()
    object ReminderAdded : BalanceState()
    object ReminderRemoved : BalanceState()
}
