package state

import app.pagination.Resource

/**
 * A request is idle, loading, done with no result, or an error wrapping a Resource.Error.
 */
sealed class RequestState {
    object RequestIdle : RequestState()
    object RequestLoading : RequestState()
    object RequestDone : RequestState()
    data class Error<T>(val error : Resource.Error<T>) : RequestState()
}
