/*
 * Immutable input for the films tab, whose defaults mean no films, nothing selected and idle.
 */
package finder.components

import app.film.Film
import app.pagination.Resource

data class FinderFilmsTabState(
    val films: List<Film> = emptyList(),
    val selectedFilmsIds: List<Int> = emptyList(),
    val isLoading: Boolean = false,
    val error: Resource.Error<List<Film>>? = null,
)
