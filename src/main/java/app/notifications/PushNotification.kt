/*
 * A serializable notification payload in which every field may be null. The fixed SerialName keeps
 * its serial name independent of this package.
 */
package app.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.presentation.services.notifications.OneSignalPushNotification")
data class OneSignalPushNotification(
    val type: String?,
    val notificationId: String?,
    val templateNotificationId: Int?,
    val target: String?
)
