package app.filmdetails

import app.film.FilmDetails
import app.pagination.Resource

/**
 * State of the film details request; Success carries the details (null when the server sent none).
 */
sealed class GetFilmDetailsState {
    object Idle : GetFilmDetailsState()
    object Loading : GetFilmDetailsState()
    data class Success(val data: FilmDetails?) : GetFilmDetailsState()
    data class Error<T>(val error: Resource.Error<T>) : GetFilmDetailsState()
}
