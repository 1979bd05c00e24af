/*
 * Immutable state for a cinema tab: the loaded cinemas, the selected cinema ids, a loading flag
 * and an optional error.
 */
package finder.components

import app.film.FilmCinema
import app.pagination.Resource

data class FinderCinemasTabState(
    val cinemas: List<FilmCinema> = emptyList(),
    val selectedCinemasIds: List<Int> = emptyList(),
    val isLoading: Boolean = false,
    val error: Resource.Error<List<FilmCinema>>? = null
)
