/*
 * A serializable order session for the UI whose showtime goes through LocalDateTimeSerializer;
 * unlike ExperienceSessionUIModel, it is not Parcelable.
 */
package app.commonui.models

import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class OrderSessionUIModel(
    val id: Int,
    @Serializable(with = LocalDateTimeSerializer::class) val showtime: LocalDateTime,
    val is3DSession: Boolean
)
