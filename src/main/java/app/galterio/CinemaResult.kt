/*
 * Load states of a cinema list: idle, loading, success with a nullable list, or a wrapped Resource
 * error.
 */
package app.galterio

import app.film.FilmCinema
import app.pagination.Resource

sealed class CinemaResult {
    data class Success(val data: List<FilmCinema>?) : CinemaResult()
    data class Error<T>(val error: Resource.Error<T>) : CinemaResult()
    object Loading : CinemaResult()
    object Idle : CinemaResult()
}
