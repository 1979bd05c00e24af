/*
 * Immutable record of one cinema; only id and name are required, so location, address, city,
 * images, experiences and films may each be null.
 */
package cinema

import app.city2.City
import app.experience.model.Experience
import app.film.Film

data class Cinema(
    val id: Int,
    val name: String,
    val description: String?,
    val lat: Double?,
    val long: Double?,
    val address1: String?,
    val address2: String?,
    val cityId: Int?,
    val cinemaCity: City?,
    val image: String?,
    val coverUrl: String?,
    val experiences: List<Experience>?,
    val films: List<Film>?
)
