/*
 * Delete progress: idle, loading at a row index, or deleted.
 */
package app.creditcards

sealed class CreditCardsState {
    object Idle: CreditCardsState()
    data class Loading(val index:Int): CreditCardsState()
    object Deleted: CreditCardsState()
}
