package offerstates

import app.pagination.Resource

/**
 * Verification of an offer in the apply-offer sheet: nothing sent yet, in flight, verified, or
 * refused by the server.
 */
sealed class ApplyState {
    object Idle : ApplyState()
    object Loading : ApplyState()
    object Ready : ApplyState()
    data class Error(val error: Resource.Error<*>) : ApplyState()
}
