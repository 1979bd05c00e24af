/*
 * Load state for a list whose Success holds an optional List of Film; Error wraps a Resource.Error
 * and Idle and Loading carry no data.
 */
package app.order4

import app.film.Film
import app.pagination.Resource

sealed class OrderListResult {
    data class Error<T>(val error: Resource.Error<T>): OrderListResult()
    object Loading: OrderListResult()
    object Idle: OrderListResult()
    data class Success(val data: List<Film>? = null): OrderListResult()

}
