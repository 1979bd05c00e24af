/*
 * Holds one film session for the UI, Parcelable for Android bundles and Serializable, with
 * showtime encoded through LocalDateTimeSerializer.
 */
package app.commonui.models

import android.os.Parcelable
import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ExperienceSessionUIModel(
    val id: Int,
    @Serializable(with = LocalDateTimeSerializer::class) val showtime: LocalDateTime,
    val isDisabled: Boolean,
    val is3DSession: Boolean
) : Parcelable
