/*
 * States of an order-cancellation request: idle, loading, failed with the wrapped Resource.Error,
 * or succeeded with an OrderCancellationStatus that defaults to null.
 */
package app.order4

import app.booking3.OrderCancellationStatus
import app.pagination.Resource

sealed class OrderCancellationResult {
    data class Error<T>(val error: Resource.Error<T>): OrderCancellationResult()
    object Loading: OrderCancellationResult()
    object Idle: OrderCancellationResult()
    data class Success(val orderCancellationStatus: OrderCancellationStatus? = null): OrderCancellationResult()

}
