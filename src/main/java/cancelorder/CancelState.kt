/*
 * Tracks one cancel request: Idle before any attempt, then Loading, Success or Error.
 */
package cancelorder

import app.pagination.Resource

sealed class CancelState {
    object Idle : CancelState()
    object Loading : CancelState()
    object Success : CancelState()
    data class Error<T>(val error: Resource.Error<T>) : CancelState()
}
