/*
 * Maps an experience entity to its model: a null description becomes an empty string, while null
 * specialties or films stay null rather than empty.
 */
package mapping2

import app.dtomap.toMovie
import app.experience.ExperienceEntity
import app.experience.model.Experience

fun ExperienceEntity.toExperience(): Experience = Experience(
    id = id,
    name = name,
    description = description ?: "",
    specialties = specialties?.map { it.toExperienceSpeciality() },
    cover = cover,
    imageUrl = imageUrl,
    logo = logo,
    imagesList = imagesList,
    films = films?.map { it.toMovie() },
    uniqueName = uniqueName,
)
