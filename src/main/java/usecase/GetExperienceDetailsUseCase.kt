/*
 * Fetches one experience by forwarding the params' experience and city ids to
 * ExperienceRepository.getExperience. The operator invoke lets callers call the instance like a
 * function.
 */
package usecase

import app.experience.model.Experience
import app.pagination.Resource
import app.repository.ExperienceRepository
import kotlinx.coroutines.flow.Flow

class GetExperienceDetailsUseCase (
    private val repository: ExperienceRepository
) {

    operator fun invoke(params: GetExperienceDetailsParams): Flow<Resource<Experience>> {
        return repository.getExperience(
            experienceId = params.experienceId,
            cityId = params.cityId
        )
    }

}
