package app.notification3

/**
 * The id of the notification to mark as read.
 */
data class MarkNotificationAsReadUseCaseParams(
    val notificationId: String,
)
