/*
 * Serializable cinema record where only id is required; the JSON key isDisabled is read into and
 * written from filterIsDisabled.
 */
package film.entities

import city.CityEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FilmCinemaEntity (
    val id : Int,
    val name : String?,
    val  experiences: List<FilmExperienceEntity>?,
    val city: CityEntity?,
    val image: String?,
    @SerialName("isDisabled")
    val filterIsDisabled : Boolean?
) {
    companion object
}
