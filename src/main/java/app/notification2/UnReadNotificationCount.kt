/*
 * Wraps an unread notification count, which may be null.
 */
package app.notification2

data class UnReadNotificationCount(
    val unReadNotificationCount: Int?
)
