/*
 * Represents the states of loading a list of credit cards: in progress, empty, loaded with cards,
 * or failed with an error.
 */
package app.payment.ui

import app.commonui.models.CreditCardUiModel
import app.pagination.Resource

sealed class CardListResult {
    object CardListLoading : CardListResult()
    object CardListEmpty : CardListResult()
    data class CardListSuccess(
        val data: List<CreditCardUiModel>,
    ) : CardListResult()

    data class CardListError<out T>(
        val error: Resource.Error<T>
    ) : CardListResult()
}
