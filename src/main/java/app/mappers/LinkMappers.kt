package app.mappers

import app.commonui.models.NotificationUIModel
import app.notifications.PushNotification
import app.notification2.NotificationType

/**
 * ExternalLink and Survey notifications carry their target in externalLink; every other type uses
 * objectId as the link.
 */
fun NotificationUIModel.resolveUrl(): String {
    return when (type) {
        NotificationType.ExternalLink,
        app.notification2.NotificationType.Survey -> {
            externalLink
        }
        else -> objectId
    }
}

fun NotificationUIModel.toLinkItem(): PushNotification {
    return PushNotification(
        cta = type.toString(),
        image = null,
        link = resolveUrl(), //url
        id = id
    )
}
