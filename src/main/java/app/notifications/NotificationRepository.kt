/*
 * Wraps a push-notification SDK. It sets the SDK up with a context and a language, logs users in
 * and out, sets user tags and whether notifications are enabled, and registers callbacks for tags
 * and notifications.
 */
package app.notifications

import android.content.Context

interface NotificationRepository {

    val currentUserId: String

    fun setUserTag(key: String, value: String)
    fun observeTags(callback: (String, String) -> Unit)
    val isLoggedIn: Boolean
    suspend fun initializeSdk(context: Context, language: String)
    fun reset()
    fun login(userId: String)
    fun logout()
    fun setNotificationsEnabled(enabled: Boolean)
    fun observeNotifications(callback: (OneSignalPushNotification) -> Unit)
}
