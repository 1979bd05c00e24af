/*
 * Sealed states for a single experience screen, with Error wrapping a Resource.Error of any type.
 */
package dorralix

import app.pagination.Resource

sealed class ExperienceState {
    object Loading: ExperienceState()
    data class Error<T>(val error: Resource.Error<T>): ExperienceState()
    object Content: ExperienceState()
    object Empty: ExperienceState()
    object Success: ExperienceState()
}
