/*
 * Immutable input for the experiences tab, whose defaults describe an empty, idle list with
 * nothing selected.
 */
package finder.components

import app.film.FilmExperience
import app.pagination.Resource

data class FinderExperiencesTabState(
    val experiences: List<FilmExperience> = emptyList(),
    val selectedExperiencesIds: List<Int> = emptyList(),
    val isLoading: Boolean = false,
    val error: Resource.Error<List<FilmExperience>>? = null,
)
