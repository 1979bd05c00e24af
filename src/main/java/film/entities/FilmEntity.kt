/*
 * Describes one film as a kotlinx.serialization record, mapping each JSON key to a property, with
 * nested bookmark, genre, director, cast, experience and cinema entities and a release date
 * handled by LocalDateTimeSerializer.
 */
package film.entities

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * The class-level serial name, not the Kotlin class name, identifies this type in its serial
 * descriptor. Nullable properties without a default must still be present when decoding, even as
 * null; those defaulting to null may be absent, and under the default encodeDefaults setting are
 * left out when null. The keys runtime, subtitle and isDisabled map to properties with different
 * names.
 */
@Serializable
@SerialName("com.selmeto.data.film.entities.FilmEntity")
data class FilmEntity(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String?,
    @SerialName("rate")
    val rate: FilmRate?,
    @SerialName("type")
    val type: String?,
    @SerialName("image")
    val image: String?,
    @SerialName("bookmark")
    val bookmark: BookMarkEntity?,
    @SerialName("genres")
    val genres: List<GenreEntity>?,
    @SerialName("runtime")
    val runTime: Int?,
    @SerialName("shareLink")
    val shareLink: String?,
    @SerialName("synopsis")
    val synopsis: String?,
    @Serializable(with = LocalDateTimeSerializer::class)
    @SerialName("releaseDate")
    val releaseDate: LocalDateTime?,
    @SerialName("trailerUrl")
    val trailerUrl: String?,
    @SerialName("subtitle")
    val subTitle: String?,
    @SerialName("movieLang")
    val movieLang: String?,
    @SerialName("directors")
    val directors: List<DirectorEntity>? = null,
    @SerialName("casts")
    val casts: List<CastEntity>? = null,
    @SerialName("hasReminder")
    val hasReminder: Boolean?,
    @SerialName("experiances")
    val experiances: List<FilmExperienceEntity>? = null,
    @SerialName("isDisabled")
    val filterIsDisabled: Boolean?,
    @SerialName("cinemas")
    val cinemas: List<FilmCinemaEntity>? = null,
    @SerialName("isAdvancedBooking")
    val isAdvancedBooking: Boolean? = null,
    @SerialName("coverUrl")
    val coverUrl: String? = null,
    @SerialName("hasOffer")
    val hasOffer: Boolean?,
)
