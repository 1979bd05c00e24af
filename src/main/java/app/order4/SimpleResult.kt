/*
 * Load state whose Success holds an optional String, with Empty as its own state beside Idle,
 * Loading and Error.
 */
package app.order4

import app.pagination.Resource

sealed class SimpleResult {
    data class Error<T>(val error: Resource.Error<T>): SimpleResult()
    object Loading: SimpleResult()
    object Idle: SimpleResult()
    data class Success(val data: String? = null): SimpleResult()
    object Empty: SimpleResult()

}
