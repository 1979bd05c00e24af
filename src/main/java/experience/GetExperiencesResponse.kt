/*
 * Serializable wrapper that decodes a list of experience entities from the JSON key "experience".
 */
package experience

import app.experience.ExperienceEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetExperiencesResponse(
    @SerialName("experience")
    val experiences: List<ExperienceEntity>,
)
