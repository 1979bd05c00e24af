/*
 * Serializable order session made of an id, a showtime and a 3D flag.
 */
package booking.entities

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * showtime goes through LocalDateTimeSerializer, and the 3D flag uses the JSON key isThreeD and
 * defaults to false.
 */
@Serializable
data class OrderSessionEntity(val id: Int,
                              @Serializable(with = LocalDateTimeSerializer::class) val showtime: LocalDateTime,
                              @SerialName("isThreeD") val is3DSession: Boolean? = false)
