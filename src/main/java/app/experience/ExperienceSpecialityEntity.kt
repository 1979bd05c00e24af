/*
 * Holds one specialty of an experience, serialized inside ExperienceEntity's specialties list.
 */
package app.experience

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.experience.entities.ExperienceSpecialityEntity")
data class ExperienceSpecialityEntity(
    val id: Int,
    val name: String,
    val description: String?,
    val cover: String?,
)
