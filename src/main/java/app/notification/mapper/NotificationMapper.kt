/*
 * Maps a stored notification entity to the domain Notification by copying each field. A null
 * entity type becomes NotificationType.General.
 */
package app.notification.mapper

import app.notification.entity.NotificationEntity
import app.notification2.Notification
import app.notification2.NotificationType

internal fun NotificationEntity.toNotification(): Notification = Notification(
    id = id,
    title = title,
    body = body,
    isRead = isRead,
    type = type?.toNotificationType() ?: NotificationType.General,
    objectId = objectId,
    externalLink = externalLink,
    imageUrl = imageUrl,
    createdAt = createdAt
)
