/*
 * Serializable UI view of a cinema, whose city may be null.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class FilmCinemaUIModel(
    val id: Int,
    val name: String,
    val city: CityUIModel?
)
