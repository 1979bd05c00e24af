/*
 * Load state for one Order's details: Idle, Loading, Error wrapping a Resource.Error, or Success
 * whose Order may be null.
 */
package app.order4

import app.booking3.Order
import app.pagination.Resource

sealed class OrderDetailsResult {
    data class Error<T>(val error: Resource.Error<T>): OrderDetailsResult()
    object Loading: OrderDetailsResult()
    object Idle: OrderDetailsResult()
    data class Success(val data: Order? = null): OrderDetailsResult()

}
