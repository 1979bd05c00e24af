package state

import app.pagination.Resource

/**
 * A value is idle, holds data of any type, or is an error.
 */
sealed class ValueState {
    object ValueIdle : ValueState()
    data class Data<T>(val data: T) : ValueState()
    /**
     * The wrapped error defaults to null, so an Error may carry no details.
     */
    data class Error<T>(val error: Resource.Error<T>? = null): ValueState()
}
