/*
 * Builds a FilmExperience, mapping sessions with toShowtime. A null name, description, session
 * list, filter flag or image list becomes empty or false, while logo, cover, imageUrl and
 * uniqueName pass through unchanged.
 */
package app.dtomap

import app.film.FilmExperience
import film.entities.FilmExperienceEntity

fun FilmExperienceEntity.toShow(): FilmExperience =
    FilmExperience(
        id,
        name = name ?: "",
        description = description ?: "",
        logo,
        cover,
        imageUrl,
        sessions?.map { it.toShowtime() } ?: listOf(),
        filterIsDisabled ?: false,
        imagesList ?: listOf(),
        uniqueName,
    )
