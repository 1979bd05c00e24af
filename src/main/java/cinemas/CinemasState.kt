/*
 * Holds cinema-list state as one of three cases: empty, a list of cinemas, or an error.
 */
package cinemas

import app.pagination.Resource
import cinema.Cinema

sealed class CinemasState {
    object Empty : CinemasState()

    data class Data(
        val cinemasList: List<Cinema>,
    ) : CinemasState()

    data class Error(
        val error: Resource.Error<*>,
    ) : CinemasState()
}
