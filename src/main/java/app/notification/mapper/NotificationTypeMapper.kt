/*
 * Converts an entity notification type to the domain type of the same name, with one branch per
 * entity constant.
 */
package app.notification.mapper

import app.notification.entity.NotificationType as NotificationTypeEntity
import app.notification2.NotificationType

internal fun NotificationTypeEntity.toNotificationType(): NotificationType {
    // This when is used as an expression and has no else branch. Adding an entity constant
    // therefore breaks compilation until a matching branch is written here.
    return when(this) {
        NotificationTypeEntity.General -> NotificationType.General
        NotificationTypeEntity.Film -> NotificationType.Film
        NotificationTypeEntity.UpcomingFilm -> NotificationType.UpcomingFilm
        NotificationTypeEntity.Birthday -> NotificationType.Birthday
        NotificationTypeEntity.OrderReminder -> NotificationType.OrderReminder
        NotificationTypeEntity.Welcome -> NotificationType.Welcome
        NotificationTypeEntity.Anniversary -> NotificationType.Anniversary
        NotificationTypeEntity.Offer -> NotificationType.Offer
        NotificationTypeEntity.ExternalLink -> NotificationType.ExternalLink
        NotificationTypeEntity.Survey -> NotificationType.Survey
        NotificationTypeEntity.GenerateTicket -> NotificationType.GenerateTicket
        NotificationTypeEntity.ExpiredEWalletTransaction -> NotificationType.ExpiredEWalletTransaction
        NotificationTypeEntity.RefundTransaction -> NotificationType.RefundTransaction
        NotificationTypeEntity.TopUpTransaction -> NotificationType.TopUpTransaction
        // Both sides use the spelling ExpiredSytaVoTransaction, so renaming either enum constant
        // means editing this branch as well.
        NotificationTypeEntity.ExpiredSytaVoTransaction -> NotificationType.ExpiredSytaVoTransaction
    }
}
