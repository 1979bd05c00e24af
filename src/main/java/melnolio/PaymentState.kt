/*
 * Lookup states for the payment screen; Error carries the failed Resource.
 */
package melnolio

import app.pagination.Resource

sealed class PaymentState {
    object Loading : PaymentState()
    object Idle : PaymentState()
    object Success : PaymentState()
    data class Error<out T>(val error: Resource.Error<out T>) : PaymentState()
}
