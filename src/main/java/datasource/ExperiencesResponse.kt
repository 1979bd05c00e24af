/*
 * The experience list returned by both listing endpoints.
 */
package datasource

import app.experience.ExperienceEntity
import kotlinx.serialization.Serializable

@Serializable
data class ExperiencesResponse(
    val experiences: List<ExperienceEntity>
)
