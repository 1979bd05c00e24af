/*
 * Maps a speciality entity to its model; a null description becomes empty.
 */
package mapping2

import app.experience.ExperienceSpecialityEntity
import app.experience.model.ExperienceSpeciality

fun ExperienceSpecialityEntity.toExperienceSpeciality() = ExperienceSpeciality(
    id = id,
    name = name,
    description = description ?: "",
    cover = cover,
)
