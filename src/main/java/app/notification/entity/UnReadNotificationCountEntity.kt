/*
 * Wraps the unread-notification count read from the JSON key count.
 */
package app.notification.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selmeto.data.notification.entites.UnReadNotificationCountEntity")
data class UnReadNotificationCountEntity(
    @SerialName("count")
    val unReadNotificationCount: Int?
)
