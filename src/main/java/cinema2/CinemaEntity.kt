/*
 * Serializable cinema record holding identity, location, address, city, images, and optional
 * nested experiences and films.
 */
package cinema2

import app.experience.ExperienceEntity
import city.CityEntity
import film.entities.FilmEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized type name is fixed and does not follow this package, and lng appears as long in
 * serialized form.
 */
@Serializable
@SerialName("com.selmeto.data.cinema.entities.CinemaEntity")
data class CinemaEntity(
    val databaseId: Int?,
    val id: Int,
    val name: String,
    val description: String? = null,
    val lat: String? = null,
    @SerialName("long")
    val lng: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val cityId: Int? = null,
    val cinemaCity: CityEntity? = null,
    val image: String?,
    val coverUrl: String?,
    val experiences: List<ExperienceEntity>?,
    val films: List<FilmEntity>?
)
