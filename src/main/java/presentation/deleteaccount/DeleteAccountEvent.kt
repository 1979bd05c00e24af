/*
 * Screen events for account deletion: Completed after logout, or an error carrying the failed
 * Resource.
 */
package presentation.deleteaccount

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class DeleteAccountEvent : UiEvent() {
    object Completed : DeleteAccountEvent()

    data class ShowErrorMessageEvent(
        val error: Resource.Error<*>
    ) : DeleteAccountEvent()
}
