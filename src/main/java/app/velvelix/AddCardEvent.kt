/*
 * Events a card-adding screen emits: success with an optional card, its tokenization and the
 * isMada flag, an error, or dismissal.
 */
package app.velvelix

import app.pagination.Resource
import payment6.CardTokenizationModel
import payment6.CreditCard
import com.selmeto.commonui.core.utils.UiEvent

sealed class AddCardEvent : UiEvent() {
    data class AddCardSuccess(
        val card: CreditCard? = null,
        val token: CardTokenizationModel? = null,
        val isMada: Boolean = false,
    ) : AddCardEvent()

    data class ShowErrorMessageEvent(val error: Resource.Error<*>) : AddCardEvent()
    object AddCardDismissed : AddCardEvent()
}
