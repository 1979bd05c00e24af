/*
 * Immutable speciality of an experience, where only the cover may be null.
 */
package app.experience.model

data class ExperienceSpeciality(
    val id: Int,
    val name: String,
    val description: String,
    val cover: String?
)
