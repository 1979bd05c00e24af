/*
 * Idle, loading, empty or error states, the error wrapping a Resource.Error.
 */
package app.velvelix

import app.pagination.Resource

sealed class ResultState {
    object IdleState : ResultState()
    object LoadingState : ResultState()
    data class Error<T>(val error: Resource.Error<T>) : ResultState()
    object EmptyState : ResultState()
}
