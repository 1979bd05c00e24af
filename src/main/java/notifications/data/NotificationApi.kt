package notifications.data

import app.entities.PaginationResponseEntity
import app.notification.entity.NotificationEntity
import app.notification.entity.UnreadCountEntity
import app.response.ApiResponse

interface NotificationApi {
    suspend fun getUnreadCount(): ApiResponse<UnreadCountEntity>

    suspend fun getNotifications(page: Int, limit: Int = 50): ApiResponse<PaginationResponseEntity<NotificationEntity>>

    suspend fun markNotificationAsRead(id: String): ApiResponse<UnreadCountEntity>

    suspend fun markNotificationAsReadByTemplateId(id: Int): ApiResponse<Unit>

    suspend fun deleteNotification(id: String): ApiResponse<UnreadCountEntity>
}
