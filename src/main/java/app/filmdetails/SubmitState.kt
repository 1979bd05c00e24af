/*
 * Models the film details submission lifecycle: idle, loading, success with possibly null details,
 * or error wrapping a resource error.
 */
package app.filmdetails

import app.film.FilmDetails
import app.pagination.Resource

sealed class SubmitState {

    object SubmitIdleState : SubmitState()

    object SubmitLoadingState : SubmitState()

    data class SubmitSuccessState(val data: FilmDetails?) : SubmitState() {
        override fun toString() = "Success(data=$data)"
    }

    data class SubmitErrorState<T>(val error: Resource.Error<T>) : SubmitState() {
        override fun toString() = "Error(error=$error)"
    }
}
