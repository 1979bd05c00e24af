/*
 * Wraps the single experience that the details endpoint returns under the JSON key experience.
 */
package datasource

import app.experience.ExperienceEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExperienceDetailsResponse(
    @SerialName("experience")
    val experienceDetails: ExperienceEntity
)
