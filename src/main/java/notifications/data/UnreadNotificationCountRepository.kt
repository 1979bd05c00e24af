package notifications.data

import app.network.PreferenceStore
import app.notification.entity.UnreadCountEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UnreadNotificationCountRepository(
    private val sharedPreferences: PreferenceStore
) : UnreadNotificationCountStore, KoinComponent {

    companion object {
        private const val UNREAD_COUNT_KEY = "UNREAD_NOTIFICATION_COUNT_KEY"
    }

    private val json : Json by inject()

    private val _unreadCount = MutableStateFlow<UnreadCountEntity?>(loadFromDataStore())

    private fun loadFromDataStore(): UnreadCountEntity? {
        return sharedPreferences.getString(UNREAD_COUNT_KEY)?.let {
            // A stored value that can't be decoded is treated as absent
            try {
                json.decodeFromString<UnreadCountEntity>(it)
            } catch (t: Exception) {
                null
            }
        }
    }

    override suspend fun observeUnreadCount() = _unreadCount

    override suspend fun saveUnreadCount(count: UnreadCountEntity) {
        sharedPreferences.putString(UNREAD_COUNT_KEY, json.encodeToString(count))
        _unreadCount.value = count
    }

}
