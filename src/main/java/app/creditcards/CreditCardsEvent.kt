/*
 * One-shot screen events; the only one carries the failed Resource.Error from a delete.
 */
package app.creditcards

import app.pagination.Resource
import com.selmeto.commonui.core.utils.UiEvent

sealed class CreditCardsEvent: UiEvent() {
    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : CreditCardsEvent()

}
