/*
 * Four screen states for cinema details: nothing shown, loading, a loaded cinema, or a wrapped
 * error.
 */
package cinema.details

import app.pagination.Resource
import cinema.Cinema

sealed class CinemaDetailsState {
    object Empty: CinemaDetailsState()
    object Loading: CinemaDetailsState()
    data class Data(val cinema: Cinema): CinemaDetailsState()
    data class Error<T>(val error: Resource.Error<T>): CinemaDetailsState()
}
