/*
 * Models the cinema list loading lifecycle: idle, loading, success carrying a possibly null list,
 * or error wrapping a resource error.
 */
package app.filmdetails

import app.film.CinemaList
import app.pagination.Resource

sealed class LoadState {
    object IdleState : LoadState()

    object LoadingState : LoadState()

    data class SuccessState(val data: CinemaList?) : LoadState() {
        override fun toString() = "Success(data=$data)"
    }

    data class ErrorState<T>(val error: Resource.Error<T>) : LoadState() {
        override fun toString() = "Error(error=$error)"
    }
}
