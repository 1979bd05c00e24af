/*
 * Serializable wrapper that decodes a single experience entity from the JSON key "experience".
 */
package experience

import app.experience.ExperienceEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetExperienceDetailsResponse(
    @SerialName("experience")
    val experienceDetails: ExperienceEntity,
)
