/*
 * Holds one notification decoded with kotlinx.serialization. Only the four nullable fields may
 * hold null, and createdAt is converted through LocalDateTimeSerializer.
 */
package app.notification.entity

import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.notification.entites.NotificationEntity")
data class NotificationEntity(
    val id: String,
    val title: String,
    val body: String,
    val isRead: Boolean,
    val type: NotificationType?,
    val objectId: String?,
    val externalLink: String?,
    val imageUrl: String?,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdAt: LocalDateTime
)
