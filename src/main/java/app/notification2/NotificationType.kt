/*
 * Lists the notification categories; toString gives each constant an upper snake case label, so a
 * constant's name and its toString differ.
 */
package app.notification2

enum class NotificationType {
    General,
    Film,
    UpcomingFilm,
    Birthday,
    OrderReminder,
    Welcome,
    Anniversary,
    Offer,
    ExternalLink,
    Survey,
    GenerateTicket,
    ExpiredEWalletTransaction,
    RefundTransaction,
    TopUpTransaction,
    ExpiredSytaVoTransaction;

    /**
     * The when has a branch for every constant, so adding a constant without a label fails to
     * compile; Enum.valueOf on these labels does not find the constants.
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
            // This label does not follow from the constant's own name.
            ExpiredSytaVoTransaction -> "EXPIRED_CASHBACK_WALLET_TRANSACTION"
        }
    }
}
