/*
 * Sealed states for an experiences list: Idle, Loading, Data holding the loaded experiences, or
 * Error wrapping a Resource.Error.
 */
package dorralix

import app.experience.model.Experience
import app.pagination.Resource

sealed class ExperiencesState {
    object Idle: ExperiencesState()
    object Loading: ExperiencesState()
    data class Data(val experiences: List<Experience>): ExperiencesState()
    data class Error<T>(val error: Resource.Error<T>): ExperiencesState()
}
