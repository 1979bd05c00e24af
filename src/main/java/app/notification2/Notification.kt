/*
 * Immutable record of one notification: its text, read flag, type, optional target id, link and
 * image, and creation time.
 */
package app.notification2

import java.time.LocalDateTime

data class Notification(
    val id: String,
    val title: String,
    val body: String,
    val isRead: Boolean,
    val type: NotificationType,
    val objectId: String?,
    val externalLink: String?,
    val imageUrl: String?,
    val createdAt: LocalDateTime
)
