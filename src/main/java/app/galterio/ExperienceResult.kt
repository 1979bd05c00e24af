/*
 * The same four load states, here for film experiences; Error takes a type parameter and
 * ExperienceResult does not, so a Resource.Error of any type can be wrapped.
 */
package app.galterio

import app.film.FilmExperience
import app.pagination.Resource

sealed class ExperienceResult {
    data class Success(val data: List<FilmExperience>?) : ExperienceResult()
    data class Error<T>(val error: Resource.Error<T>) : ExperienceResult()
    object Loading : ExperienceResult()
    object Idle : ExperienceResult()
}
