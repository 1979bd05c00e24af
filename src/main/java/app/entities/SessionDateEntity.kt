package app.entities

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer

/**
 * A day that has showtimes; isDisabled marks a day whose sessions can no longer be booked.
 */
@Serializable
data class SessionDateEntity(
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime,
    val isDisabled: Boolean,
)
