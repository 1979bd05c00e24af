/*
 * Contract for loading experiences as Flows of Resource: a list for a city with optional cinemaId
 * and nullable forceReload, or one experience by id and city.
 */
package app.repository

import app.experience.model.Experience
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

interface ExperienceRepository {

    fun getExperiences(
        cityId: Int,
        cinemaId: Int? = null,
        forceReload: Boolean?
    ): Flow<Resource<List<Experience>>>

    fun getExperience(experienceId: Int, cityId: Int): Flow<Resource<Experience>>
}
