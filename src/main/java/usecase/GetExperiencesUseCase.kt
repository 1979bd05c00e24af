/*
 * Fetches the experiences for a city without a cinema id. The caller's nullable forceReload goes
 * straight through to ExperienceRepository.getExperiences, and its Flow is returned as is.
 */
package usecase

import app.experience.model.Experience
import app.pagination.Resource
import app.repository.ExperienceRepository
import kotlinx.coroutines.flow.Flow

class GetExperiencesUseCase (
    private val repository: ExperienceRepository
) {

    fun getExperiences(params: GetExperiencesUseCaseParams): Flow<Resource<List<Experience>>> {
        return repository.getExperiences(
            cityId = params.cityId,
            forceReload = params.forceReload
        )
    }

}
