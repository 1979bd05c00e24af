/*
 * Filter loading moves from idle to loading, then to a success carrying its filter type or an
 * error wrapping a Resource.Error.
 */
package state

import app.commonui.models.FilterDataType
import app.film.FilmCinema
import app.film.FilmExperience
import app.pagination.Resource

sealed class FilterState {
    object FilterIdle : FilterState()
    object FilterLoading : FilterState()
    /**
     * Cinemas and experiences default to null, so a success can carry either list, both or
     * neither.
     */
    data class Success(
        val filterType: FilterDataType,
        val cinemas : List<FilmCinema>? = null,
        val experiences : List<FilmExperience>? = null,
    ) : FilterState()
    data class Error<T>(val error : Resource.Error<T>) : FilterState()
}
