/*
 * Models the lifecycle of a cinema list refresh: idle, loading, success with a possibly null list,
 * or error wrapping a resource error.
 */
package app.filmdetails

import app.film.CinemaList
import app.pagination.Resource

sealed class RefreshState {

    object RefreshIdleState : RefreshState()

    object RefreshLoadingState : RefreshState()

    data class RefreshSuccessState(val data: CinemaList?) : RefreshState() {
        override fun toString() = "Success(data=$data)"
    }

    data class RefreshErrorState<T>(val error: Resource.Error<T>) : RefreshState() {
        override fun toString() = "Error(error=$error)"
    }
}
