/*
 * Fetches the experiences for one cinema in a city by forwarding both ids to
 * ExperienceRepository.getExperiences and returning its Flow as is.
 */
package usecase

import app.experience.model.Experience
import app.pagination.Resource
import app.repository.ExperienceRepository
import kotlinx.coroutines.flow.Flow

class GetCinemaExperiencesUseCase (
    private val repository: ExperienceRepository
) {

    fun getCinemaExperiences(params: GetCinemaExperiencesUseCaseParams): Flow<Resource<List<Experience>>> {
        // forceReload is always passed as null, so callers of this use case cannot ask for a
        // reload.
        return repository.getExperiences(
            cityId = params.cityId,
            cinemaId = params.cinemaId,
            forceReload = null
        )
    }

}
