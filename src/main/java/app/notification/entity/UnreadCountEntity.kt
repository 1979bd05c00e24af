package app.notification.entity

import kotlinx.serialization.Serializable

/**
 * How many of the user's notifications are unread.
 */
@Serializable
data class UnreadCountEntity(
    val unreadCount: Int
)
