/*
 * Immutable experience record in which the media fields, specialties, films, images and unique
 * name may be null.
 */
package app.experience.model

import app.film.Film

data class Experience(
    val id: Int,
    val name: String,
    val cover: String?,
    val imageUrl: String?,
    val logo: String?,
    val description: String,
    val specialties: List<ExperienceSpeciality>?,
    val films: List<Film>?,
    val imagesList: List<String>?,
    val uniqueName: String?
)
