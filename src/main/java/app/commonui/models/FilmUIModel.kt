/*
 * Carries the film fields the shared UI displays, all optional except id and title, and converts
 * to and from the domain film through the mapper.
 */
package app.commonui.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the encoded type name apart from the package.
 */
@Serializable
@SerialName("com.selmeto.commonui.models.FilmUIModel")
data class FilmUIModel(
    val id: Int,
    val title: String,
    val rate: FilmRateUIModel?,
    val image: String?,
    val genres: List<GenreUIModel>?,
    val runTime: Int?,
    val movieLang: String?,
    val isAdvancedBooking: Boolean?,
    val coverUrl: String?,
    val hasOffer: Boolean?
)
