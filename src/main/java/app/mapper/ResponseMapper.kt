/*
 * Maps a CinemaEntity to the Cinema domain model, trimming the name and converting lat and lng to
 * Double.
 */
package app.mapper

import app.dtomap.toMovie
import cinema.Cinema
import cinema2.CinemaEntity
import mapping2.toExperience
import model.mapper.toCity

fun CinemaEntity.toDomain() :Cinema{
    // Nested city, experiences and films go through their own mappers, and when they are null they
    // stay null rather than becoming empty lists.
    return Cinema(
        id = id,
        name = this.name.trim(),
        description = description,
        address1 = address1,
        address2 = address2,
        lat = lat?.toDouble(),
        long = lng?.toDouble(),
        cityId = cityId,
        cinemaCity = cinemaCity?.toCity(),
        image = image,
        coverUrl = coverUrl,
        experiences = experiences?.run { map { it.toExperience() } },
        films = films?.run { map { it.toMovie() } }
    )
}
