/*
 * Builds a notification UI model from a domain notification by copying each field.
 */
package app.commonui.models

import app.notification2.Notification

public fun Notification.toNotificationUIModel(): NotificationUIModel =
    NotificationUIModel(id, isRead, type, objectId, externalLink)
