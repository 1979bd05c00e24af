/*
 * Screen states for an experience details view: loading, empty, loaded experience, or an error
 * wrapping the failed resource.
 */
package app.experience_details

import app.experience.model.Experience
import app.pagination.Resource

sealed class ExperienceDetailsState {
    object Loading : ExperienceDetailsState()
    object Empty : ExperienceDetailsState()
    data class Data(val experience: Experience) : ExperienceDetailsState()
    data class Error<T>(val error: Resource.Error<T>) : ExperienceDetailsState()
}
