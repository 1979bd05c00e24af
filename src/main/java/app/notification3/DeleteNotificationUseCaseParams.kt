/*
 * Holds the notification id, and whether it was already read.
 */
package app.notification3

data class DeleteNotificationUseCaseParams(val id: String, val isRead: Boolean)
