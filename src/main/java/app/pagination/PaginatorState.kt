/*
 * The states Paginator publishes: idle, loading, last page reached, or a failed load.
 */
package app.pagination

sealed class PaginatorState {
    data class Error<T>(val error: Resource.Error<T>) : PaginatorState()
    object Idle : PaginatorState()
    object Loading: PaginatorState()
    object Exhausted : PaginatorState()
}
