/*
 * Wraps an entity's unread count, unchanged, in the domain UnReadNotificationCount.
 */
package app.notification.mapper

import app.notification.entity.UnreadCountEntity
import app.notification2.UnReadNotificationCount

fun UnreadCountEntity.toNotificationPayload() = UnReadNotificationCount(unreadCount)
