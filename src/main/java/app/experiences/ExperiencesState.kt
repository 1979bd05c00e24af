/*
 * Models the experiences list as loading, loaded data, an optional error resource, or empty.
 */
package app.experiences

import app.experience.model.Experience
import app.pagination.Resource

sealed class ExperiencesState {

    object Loading : ExperiencesState()

    data class Data(val experiences: List<Experience>) : ExperiencesState()

    data class Error<T>(val error: Resource.Error<T>? = null) : ExperiencesState()

    object Empty : ExperiencesState()
}
