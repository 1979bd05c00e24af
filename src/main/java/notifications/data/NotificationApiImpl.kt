package notifications.data

import app.entities.PaginationResponseEntity
import app.notification.entity.NotificationEntity
import app.notification.entity.UnreadCountEntity
import app.response.ApiResponse
import notification.NotificationService

class NotificationApiImpl(
    private val notificationService: NotificationService,
): NotificationApi {
    override suspend fun getUnreadCount(): ApiResponse<UnreadCountEntity> {
        return notificationService.getUnreadCount()
    }

    override suspend fun getNotifications(page: Int, limit: Int): ApiResponse<PaginationResponseEntity<NotificationEntity>> {
        return notificationService.getNotifications(page, limit)
    }

    override suspend fun markNotificationAsRead(id: String): ApiResponse<UnreadCountEntity> {
        return notificationService.markAsRead(id)
    }

    override suspend fun markNotificationAsReadByTemplateId(id: Int): ApiResponse<Unit> {
        return notificationService.markTemplateAsRead(id)
    }

    override suspend fun deleteNotification(id: String): ApiResponse<UnreadCountEntity> {
        return notificationService.deleteNotification(id)
    }

}
