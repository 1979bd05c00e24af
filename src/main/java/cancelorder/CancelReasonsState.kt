/*
 * Models the loading lifecycle of the cancellation-reason list, which the view model moves from
 * Idle through Loading to Success or Error.
 */
package cancelorder

import app.booking3.OrderCancellationReason
import app.pagination.Resource

sealed class CancelReasonsState {
    object Idle : CancelReasonsState()
    object Loading : CancelReasonsState()
    data class Success(val cancellationReasons: List<OrderCancellationReason>?) : CancelReasonsState()
    data class Error<T>(val error: Resource.Error<T>) : CancelReasonsState()
}
