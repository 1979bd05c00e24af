/*
 * Serves experiences by handing remote and local data-source calls to AppRequest, which returns
 * each result as a Flow of Resource. The list query supplies a remote fetch, a local read, a local
 * save and a mapper, under a LocalFirst policy. The single-experience query is network-only, so
 * nothing is read from or saved to local storage.
 */
package experience.repository

import datasource.ExperienceLocalDataSource
import datasource.ExperienceRemoteDataSource
import mapping2.toExperience
import app.experience.model.Experience
import kotlinx.coroutines.flow.Flow
import app.repository.ExperienceRepository
import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.pagination.Resource

internal class ExperienceRepositoryImpl(
    private val remoteDataSource: ExperienceRemoteDataSource,
    private val localDataSource: ExperienceLocalDataSource,
) : ExperienceRepository {

    override fun getExperiences(
        cityId: Int,
        cinemaId: Int?,
        forceReload: Boolean?
    ): Flow<Resource<List<Experience>>> =
        AppRequest(
            {
                // cityId, cinemaId and forceReload reach only the remote call; the local read takes
                // no arguments, so it returns whatever is stored.
                (if (cinemaId == null) remoteDataSource.getExperiences(
                    cityId = cityId,
                    forceReload = forceReload
                ) else remoteDataSource.getCinemaExperiences(cinemaId)).toResult().map {
                    // Keeps only the experiences list from whichever remote response was chosen,
                    // so both endpoints must expose it.
                    it.experiences
                }
            },
            { localDataSource.getExperiences() },
            { experiences -> localDataSource.saveExperiences(experiences) },
            { experiences -> experiences.map { it.toExperience() } },
            FetchPolicy.LocalFirst
        ).call()

    override fun getExperience(experienceId: Int, cityId: Int): Flow<Resource<Experience>> =
        AppRequest.NetworkOnlyRequest(
            {
                // Sends both experienceId and cityId, then maps the detail payload to Experience.
                remoteDataSource.getExperience(experienceId, cityId).toResult()
            },
            { it.experienceDetails.toExperience() }
        ).call()
}
