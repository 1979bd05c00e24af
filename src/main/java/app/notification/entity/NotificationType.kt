/*
 * Lists the notification kinds a NotificationEntity can carry, each tied to an upper-snake-case
 * wire name.
 */
package app.notification.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constant has its own SerialName, so renaming a Kotlin constant leaves the JSON unchanged.
 * With default Json settings, an incoming name not in this list fails decoding.
 */
@Serializable
@SerialName("com.selmeto.data.notification.entites.NotificationTypeEntity")
enum class NotificationType {
    @SerialName("GENERAL") General,
    @SerialName("FILM") Film,
    @SerialName("UPCOMING_FILM") UpcomingFilm,
    @SerialName("BIRTHDAY") Birthday,
    @SerialName("ORDER_REMINDER") OrderReminder,
    @SerialName("WELCOME") Welcome,
    @SerialName("ANNIVERSARY") Anniversary,
    @SerialName("OFFER") Offer,
    @SerialName("EXTERNAL_LINK") ExternalLink,
    @SerialName("SURVEY") Survey,
    @SerialName("GENERATE_TICKET") GenerateTicket,
    @SerialName("EXPIRED_EWALLET_TRANSACTION") ExpiredEWalletTransaction,
    @SerialName("REFUND_TRANSACTION") RefundTransaction,
    @SerialName("TOP_UP_TRANSACTION") TopUpTransaction,
    /**
     * ExpiredSytaVoTransaction maps to EXPIRED_CASHBACK_WALLET_TRANSACTION, so its Kotlin name and
     * wire name differ.
     */
    @SerialName("EXPIRED_CASHBACK_WALLET_TRANSACTION") ExpiredSytaVoTransaction;
    /**
     * Returns the same strings as the SerialName values, so a new constant needs both an
     * annotation and a branch here.
     */
    override fun toString(): String {
        return when (this) {
            General -> "GENERAL"
            Film -> "FILM"
            UpcomingFilm -> "UPCOMING_FILM"
            Birthday -> "BIRTHDAY"
            OrderReminder -> "ORDER_REMINDER"
            Welcome -> "WELCOME"
            Anniversary -> "ANNIVERSARY"
            Offer -> "OFFER"
            ExternalLink -> "EXTERNAL_LINK"
            Survey -> "SURVEY"
            GenerateTicket -> "GENERATE_TICKET"
            ExpiredEWalletTransaction -> "EXPIRED_EWALLET_TRANSACTION"
            RefundTransaction -> "REFUND_TRANSACTION"
            TopUpTransaction -> "TOP_UP_TRANSACTION"
            ExpiredSytaVoTransaction -> "EXPIRED_CASHBACK_WALLET_TRANSACTION"
        }
    }
}
