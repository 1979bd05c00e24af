/*
 * Converts ExperienceUiModel to and from the API type FilmExperience and the cached
 * app.experience.model.Experience, converting sessions element by element wherever the target type
 * keeps them.
 */
package app.commonui.models

import app.film.FilmExperience

/**
 * Null sessions and imagesList become empty lists, so FilmExperience always receives non-null
 * lists from this mapper.
 */
fun ExperienceUiModel.toApiModel(): FilmExperience =
    FilmExperience(
        id = id,
        name = name,
        description = description,
        logo = logo,
        cover = cover,
        imageUrl = imageUrl,
        sessions = sessions?.map { it.toExperienceSession() } ?: listOf(),
        false,
        imagesList = imagesList ?: listOf(),
        uniqueName = uniqueName
    )

/**
 * The cache type gets empty specialties and films and stores no sessions, so a cache round trip
 * through fromCacheModel returns an experience with an empty session list.
 */
fun ExperienceUiModel.toCacheModel(): app.experience.model.Experience = app.experience.model.Experience(
    id = id,
    name = name,
    cover = cover,
    imageUrl = imageUrl,
    logo = logo,
    description = description,
    specialties = emptyList(),
    films = emptyList(),
    imagesList = imagesList,
    uniqueName = uniqueName
)

fun app.experience.model.Experience.fromCacheModel(): ExperienceUiModel = ExperienceUiModel(
    id = id,
    name = name,
    cover = cover,
    imageUrl = imageUrl,
    logo = logo,
    description = description,
    sessions = emptyList(),
    imagesList = imagesList,
    uniqueName = uniqueName
)

fun FilmExperience.fromApiModel(): ExperienceUiModel = ExperienceUiModel(
    id = id,
    name = name,
    cover = cover,
    imageUrl = imageUrl,
    logo = logo,
    description = description,
    imagesList = imagesList,
    sessions = sessions.map { it.toExperienceSessionUIModel() },
    uniqueName = uniqueName
)
