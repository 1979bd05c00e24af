/*
 * Turns a notification UI model into a push-notification link item whose target is chosen by
 * resolveUrl.
 */
package app.mappers

import app.commonui.models.NotificationUIModel
import app.notifications.OneSignalPushNotification
import app.notification2.NotificationType

/**
 * External links and surveys target their external link; every other type falls back to the object
 * id.
 */
fun NotificationUIModel.resolveUrl(): String? {
    return when (getType()) {
        NotificationType.ExternalLink,
        app.notification2.NotificationType.Survey -> {
            getExternalLink()
        }
        else -> getObjectId()
    }
}

fun NotificationUIModel.toLinkItem(): OneSignalPushNotification {
    return OneSignalPushNotification(
        type = getType().toString(),
        templateNotificationId = null,
        target = resolveUrl(), //url
        notificationId = getId()
    )
}
