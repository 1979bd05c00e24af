package notifications.data

import app.notification.entity.UnreadCountEntity
import kotlinx.coroutines.flow.Flow

interface UnreadNotificationCountStore {
    suspend fun observeUnreadCount(): Flow<UnreadCountEntity?>
    suspend fun saveUnreadCount(count: UnreadCountEntity)
}
