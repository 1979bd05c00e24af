/*
 * Screen states for the cinema list: loaded cinemas, an error with an optional failed resource,
 * loading, or empty.
 */
package app.cinemas.ui

import app.pagination.Resource
import cinema.Cinema

sealed class CinemasState {

    data class Data(
        val cinemas: List<Cinema>
    ) : CinemasState()

    data class Error<T>(
        val error: Resource.Error<T>? = null
    ) : CinemasState()

    object Loading : CinemasState()

    object Empty : CinemasState()
}
