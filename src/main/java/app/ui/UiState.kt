/*
 * Screen states; only ErrorState carries data, the failed Resource it wraps.
 */
package app.ui

import app.pagination.Resource

sealed class UiState {
    object IdleState: UiState()
    object SuccessState: UiState()
    class ErrorState<out T: Any>(val error: Resource.Error<T>): UiState()
    object LoadingState: UiState()
}
