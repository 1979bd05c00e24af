package experience.repository

import datasource.ExperienceLocalDataSource
import datasource.ExperienceRemoteDataSource
import experiencemapper.toExperience
import experiencemodel.Experience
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
        page: Int,
        limit: Int?,
        shouldRefresh: Boolean?
    ): Flow<Resource<List<Experience>?>> =
        AppRequest(
            {
                // page, limit and shouldRefresh reach only the remote call; the local read takes
                // no paging arguments, so it returns whatever is stored.
                remoteDataSource.getExperiences(
                    page = page,
                    limit = limit,
                    shouldRefresh = shouldRefresh
                ).toResource().map {
                    // Only the experiences list from the remote response is kept.
                    it.experiences
                }
            },
            { localDataSource.getExperiences() },
            { experiences -> localDataSource.saveExperiences(experiences) },
            { experiences -> experiences.map { it.toExperience() } },
            FetchPolicy.LocalFirst
        ).call()

    /**
     * No local read or save is given, so details are never cached here.
     */
    override fun getExperienceDetails(id: Int, databaseId: Int): Flow<Resource<Experience?>> =
        AppRequest.NetworkOnlyRequest(
            {
                remoteDataSource.getExperience(id, databaseId).toResource()
            },
            { it.experienceDetails.toExperience() }
        ).call()
}
